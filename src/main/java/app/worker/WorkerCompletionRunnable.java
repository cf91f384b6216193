/*
 * Finishes a ConstraintTrackingWorker step under the worker's w lock. It chooses a fresh result or
 * the given completer depending on the worker's x flag.
 */
package app.worker;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

public final class WorkerCompletionRunnable implements Runnable {
    public final r9.a_2 completer;
    public final ConstraintTrackingWorker worker;

    public WorkerCompletionRunnable(ConstraintTrackingWorker worker, r9.a_2 completer) {
        this.worker = worker;
        this.completer = completer;
    }

    @Override
    public final void run() {
        // Holding w makes the read of x and the call on y a single step for any other code that
        // also locks on w.
        synchronized (worker.w) {
            if (worker.x) {
                worker.y.j(new ListenableWorker.a_2.b_2());
            } else {
                worker.y.l(completer);
            }
        }
    }
}
