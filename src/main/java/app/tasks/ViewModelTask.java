package app.tasks;

import app.valbetro.ValbeTroViewModel;

/**
 * A view model's load, run off the main thread. kind 10: the bookmarks of the video whose id is
 * the payload.
 */
public final class ViewModelTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ViewModelTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10:
                ((ValbeTroViewModel) target).fetchBookmarks((String) payload);
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
