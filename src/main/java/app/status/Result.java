/*
 * Anything that reports its outcome as a Play services Status.
 */
package app.status;

import com.google.android.gms.common.api.Status;

public interface Result {

    public abstract Status getStatus();

}
