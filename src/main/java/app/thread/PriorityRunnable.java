/*
 * Wraps a task so that it runs at Android background thread priority before its own work begins.
 */
package app.thread;

public final class PriorityRunnable implements Runnable {

    public final Runnable runnable;

    public PriorityRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        // Lowers the priority of whichever thread calls run, and nothing here restores it once the
        // task returns.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        runnable.run();
    }

}
