package app.progress;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs a task again and again on its own thread, waiting the given interval between runs. While
 * paused is set the thread waits on condition until it is signalled.
 */
public final class PausableTask {
    public final Runnable task;
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition condition = lock.newCondition();
    public volatile boolean paused;
    public volatile ProgressState.ProgressPhase state = ProgressState.ProgressPhase.IDLE;

    public PausableTask(Runnable task) {
        this.task = task;
    }

    public void start(final long intervalMillis) {
        if (state != ProgressState.ProgressPhase.IDLE) {
            throw new IllegalStateException("Already started");
        }
        state = ProgressState.ProgressPhase.RUNNING;
        Thread thread = new Thread(() -> {
            while (state == ProgressState.ProgressPhase.RUNNING) {
                try {
                    Thread.sleep(intervalMillis);
                    lock.lock();
                    try {
                        while (paused) {
                            condition.await();
                        }
                    } finally {
                        lock.unlock();
                    }
                } catch (InterruptedException e) {
                    break;
                }
                if (state == ProgressState.ProgressPhase.RUNNING) {
                    task.run();
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
