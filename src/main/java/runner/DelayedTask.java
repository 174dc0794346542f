package runner;

import app.splash.SplashFragment;

/**
 * Runnable posted to a Handler that runs the step selected by kind on target.
 */
public final class DelayedTask implements Runnable {

    public final int kind;
    public final Object target;

    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15:
                // The splash screen moves on once the start checks are done.
                ((SplashFragment) target).onAvailable();
                break;
            default:
                throw new IllegalStateException("No delayed step " + kind + " for " + target.getClass().getName());
        }
    }
}
