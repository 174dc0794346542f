/*
 * Runs prioritized work on a fixed pool of three threads (resizable through resizePool), whose
 * waiting tasks sit in an unbounded priority queue. submit wraps each PrioritizedRunnable in a
 * PriorityTask, and the PriorityBlockingQueue orders queued tasks by comparing them with
 * compareTo.
 */
package executor;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PriorityThreadPool extends ThreadPoolExecutor {

    /**
     * Queue ordering key: a higher priority ordinal runs first, and equal priorities run in
     * ascending sequence order.
     */
    public static final class PriorityTask extends FutureTask<PrioritizedRunnable> implements Comparable {

        public final PrioritizedRunnable task;

        public PriorityTask(PrioritizedRunnable task) {
            // The FutureTask completes with a null result once the runnable returns.
            super(task, null);
            this.task = task;
        }

        @Override
        @SuppressWarnings("unchecked")
        public final int compareTo(Object obj) {
            PriorityTask other = (PriorityTask) obj;

            PrioritizedRunnable r1 = this.task;
            PrioritizedRunnable r2 = other.task;

            if (r1.priority == r2.priority) {
                return r1.sequence - r2.sequence;
            }

            // For example, this task at ordinal 2 and the other at 0 gives 0 - 2 = -2, so this
            // task is taken from the queue first.
            return r2.priority.ordinal() - r1.priority.ordinal();
        }
    }

    public final void resizePool(int size) {
        setCorePoolSize(size);
        setMaximumPoolSize(size);
    }

    public PriorityThreadPool() {
        super(3, 3, 0L,
                TimeUnit.MILLISECONDS,
                // priority queue to run queued prioritized requests
                new PriorityBlockingQueue(),
                new ExecutorPolicies.RejectionHandler());
    }

    @Override
    public final Future<?> submit(Runnable runnable) {
        // A runnable that is not a PrioritizedRunnable fails this cast with ClassCastException.
        PriorityTask task = new PriorityTask((PrioritizedRunnable) runnable);
        execute(task);
        return task;
    }

}
