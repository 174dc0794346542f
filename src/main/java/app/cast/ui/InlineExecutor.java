package app.cast.ui;

import java.util.concurrent.Executor;

/**
 * Nothing submitted here has side effects, so callers must not wait for completion.
 */
public final class InlineExecutor implements Executor {
    @Override
    public final void execute(Runnable command) {
        // Discards the task without running it.
    }
}
