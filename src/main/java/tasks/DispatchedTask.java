package tasks;

import app.offline.OfflineDatabase;
import download.OfflineDownloadManager;

/**
 * One step posted to a worker handler, chosen by kind, run on its target with its argument.
 */
public final class DispatchedTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchedTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                // Removes each listed media item (files, row, license) off the main thread.
                OfflineDownloadManager manager = (OfflineDownloadManager) target;
                OfflineDatabase database = OfflineDatabase.getInstance(manager.appContext);
                for (String mediaId : (String[]) argument) {
                    manager.removeDownload(database, mediaId);
                }
                return;
            }
            default:
                throw new IllegalStateException("DispatchedTask kind " + kind);
        }
    }
}
