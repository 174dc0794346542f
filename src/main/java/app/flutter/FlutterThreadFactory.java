/*
 * Names each new thread flutter-worker-N, where N counts up from 0 for each factory:
 * flutter-worker-0, flutter-worker-1, and so on.
 */
package app.flutter;

import java.util.concurrent.ThreadFactory;

public class FlutterThreadFactory implements ThreadFactory {
    public int threadCount = 0;

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setName("flutter-worker-" + threadCount++);
        return thread;
    }
}
