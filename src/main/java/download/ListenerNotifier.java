/*
 * Runnable that reports one download ID to each listener registered on an OfflineDownloadManager:
 * onAdded when completed is true, otherwise onDeleted. Its constructor sets completed to false, so
 * it yields onDeleted.
 */
package download;

public final class ListenerNotifier implements Runnable {
    public final OfflineDownloadManager manager;
    public final boolean completed;
    public final String downloadId;

    @Override // java.lang.Runnable
    public final void run() {
        for (OfflineDownloadManager.DownloadListener downloadListener : manager.listeners) {
            if (completed) {
                downloadListener.onAdded(downloadId);
            } else {
                downloadListener.onDeleted(downloadId);
            }
        }
    }

    public ListenerNotifier(OfflineDownloadManager manager, String downloadId) {
        this.manager = manager;
        this.completed = false;
        this.downloadId = downloadId;
    }
}
