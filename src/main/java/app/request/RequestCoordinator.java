/*
 * Gives a parent a say over a child request's image setting and notifications, and receives the
 * child's success or failure.
 */
package app.request;

public interface RequestCoordinator {
    boolean canSetImage(Request request);

    boolean canNotifyStatusChanged(Request request);

    boolean canNotifyCleared(Request request);

    boolean isComplete();

    RequestCoordinator getRoot();

    void onRequestSuccess(Request request);

    void onRequestFailed(Request request);
}
