package runnables;

import app.download.DownloadManager2;

/**
 * One posted step, chosen by kind, run on its target.
 */
public final class ShowRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ShowRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                // Fills the download manager's map from the download index once it is built.
                ((DownloadManager2) target).loadDownloads();
                return;
            default:
                throw new IllegalStateException("ShowRunnable kind " + kind);
        }
    }
}
