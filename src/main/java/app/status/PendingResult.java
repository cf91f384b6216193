/*
 * Abstract result holder typed by Result, declaring a no-argument callback.
 */
package app.status;

public abstract class PendingResult<R extends Result> {
    public interface ResultCallback {
		void onResult();
	}
}
