/*
 * Runs a full request and a fallback thumbnail request as one Request under a shared lock. begin
 * starts only the full request. The thumbnail starts when the full request fails, and only
 * thumbnail failure is passed up to the parent. The state codes as this code uses them are: 1
 * running, 2 paused, 3 cleared (the start value), 4 succeeded and 5 failed. fullRequest and
 * thumbRequest must be assigned before begin, clear, pause, isComplete or onRequestFailed run,
 * because those methods dereference them.
 */
package app.request;

public final class ThumbnailRequestCoordinator implements RequestCoordinator, Request {

    public final Object requestLock;
    public final RequestCoordinator parent;
    public volatile Request fullRequest;
    public volatile Request thumbRequest;
    public int fullState = 3;
    public int thumbState = 3;

    public ThumbnailRequestCoordinator(Object requestLock, RequestCoordinator parent) {
        this.requestLock = requestLock;
        this.parent = parent;
    }

    @Override
    public final boolean canSetImage(Request request) {
        boolean canSet;
        synchronized (this.requestLock) {
            RequestCoordinator requestCoordinator = this.parent;
            // The parent, if present, must agree, and the request must be one this coordinator
            // currently lets through (see isCoordinated).
            canSet = !(requestCoordinator != null && !requestCoordinator.canSetImage(this)) && isCoordinated(request);
        }
        return canSet;
    }

    @Override
    public final boolean canNotifyStatusChanged(Request request) {
        boolean canNotify;
        synchronized (this.requestLock) {
            RequestCoordinator requestCoordinator = this.parent;
            canNotify = !(requestCoordinator != null && !requestCoordinator.canNotifyStatusChanged(this)) && isCoordinated(request);
        }
        return canNotify;
    }

    @Override
    public final boolean canNotifyCleared(Request request) {
        boolean canNotify;
        synchronized (this.requestLock) {
            RequestCoordinator requestCoordinator = this.parent;
            canNotify = !(requestCoordinator != null && !requestCoordinator.canNotifyCleared(this)) && isCoordinated(request);
        }
        return canNotify;
    }

    @Override
    public final boolean isComplete() {
        boolean complete;
        synchronized (this.requestLock) {
            // Either request finishing counts as complete for the pair.
            complete = this.fullRequest.isComplete() || this.thumbRequest.isComplete();
        }
        return complete;
    }

    @Override
    public final boolean isCleared() {
        boolean cleared;
        synchronized (this.requestLock) {
            cleared = this.fullState == 3 && this.thumbState == 3;
        }
        return cleared;
    }

    @Override
    public final void clear() {
        synchronized (this.requestLock) {
            this.fullState = 3;
            this.fullRequest.clear();
            // The full request is always cleared. The thumbnail is cleared only if it is not
            // already in state 3.
            if (this.thumbState != 3) {
                this.thumbState = 3;
                this.thumbRequest.clear();
            }
        }
    }

    @Override
    public final void pause() {
        synchronized (this.requestLock) {
            // Only running requests move to paused. Cleared, succeeded or failed ones are left
            // alone.
            if (this.fullState == 1) {
                this.fullState = 2;
                this.fullRequest.pause();
            }
            if (this.thumbState == 1) {
                this.thumbState = 2;
                this.thumbRequest.pause();
            }
        }
    }

    @Override
    public final void begin() {
        synchronized (this.requestLock) {
            // Only the full request starts here, and a second begin while it is running doesn't
            // restart it.
            if (this.fullState != 1) {
                this.fullState = 1;
                this.fullRequest.begin();
            }
        }
    }

    @Override
    public final boolean isEquivalentTo(Request request) {
        if (!(request instanceof ThumbnailRequestCoordinator)) {
            return false;
        }
        ThumbnailRequestCoordinator thumbnailRequestCoordinator = (ThumbnailRequestCoordinator) request;
        // This check runs without the lock and needs both halves to match pairwise.
        return this.fullRequest.isEquivalentTo(thumbnailRequestCoordinator.fullRequest) && this.thumbRequest.isEquivalentTo(thumbnailRequestCoordinator.thumbRequest);
    }

    @Override
    public final void onRequestSuccess(Request request) {
        synchronized (this.requestLock) {
            if (request.equals(this.fullRequest)) {
                this.fullState = 4;
            } else if (request.equals(this.thumbRequest)) {
                this.thumbState = 4;
            }
            RequestCoordinator requestCoordinator = this.parent;
            if (requestCoordinator != null) {
                // Success of either request is passed on to the parent.
                requestCoordinator.onRequestSuccess(this);
            }
        }
    }

    @Override
    public final RequestCoordinator getRoot() {
        RequestCoordinator root;
        synchronized (this.requestLock) {
            RequestCoordinator requestCoordinator = this.parent;
            // Walks up the parents until one has no parent, which is the root.
            root = requestCoordinator != null ? requestCoordinator.getRoot() : this;
        }
        return root;
    }

    @Override
    public final boolean isResourceSet() {
        boolean resourceSet;
        synchronized (this.requestLock) {
            resourceSet = this.fullState == 4 || this.thumbState == 4;
        }
        return resourceSet;
    }

    @Override
    public final void onRequestFailed(Request request) {
        synchronized (this.requestLock) {
            // Any request other than the thumbnail counts as the full request. Example: full
            // fails, so fullState becomes 5 and thumbState 1, and the thumbnail begins. If the
            // thumbnail then fails, thumbState becomes 5 and the parent is notified.
            if (!request.equals(this.thumbRequest)) {
                this.fullState = 5;
                // The thumbnail is not restarted if it is already running. The parent is never
                // told about a full-request failure.
                if (this.thumbState != 1) {
                    this.thumbState = 1;
                    this.thumbRequest.begin();
                    return;
                }
                return;
            }
            this.thumbState = 5;
            RequestCoordinator requestCoordinator = this.parent;
            if (requestCoordinator != null) {
                requestCoordinator.onRequestFailed(this);
            }
        }
    }

    @Override
    public final boolean isRunning() {
        boolean running;
        synchronized (this.requestLock) {
            running = this.fullState == 1 || this.thumbState == 1;
        }
        return running;
    }

    public final boolean isCoordinated(Request request) {
        // The full request is always let through. The thumbnail is let through only after the full
        // request has failed (state 5).
        return request.equals(this.fullRequest) || (this.fullState == 5 && request.equals(this.thumbRequest));
    }
}
