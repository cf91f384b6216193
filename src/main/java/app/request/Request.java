/*
 * Lifecycle contract for one load: begin, pause and clear it, and query its running, complete,
 * cleared and resource-set state.
 */
package app.request;

public abstract interface Request {

    public boolean isComplete();

    public boolean isCleared();

    public void clear();

    public void pause();

    public void begin();

    public boolean isEquivalentTo(Request otherRequest);

    public boolean isResourceSet();

    public boolean isRunning();

}
