package tasks;

import android.os.AsyncTask;
import android.util.Log;

import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.offline.DefaultDownloaderFactory;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.WritableDownloadIndex;

import app.download.DownloadCache;
import app.download.DownloadManager2;
import download.DownloadStatus;

import java.io.File;
import java.io.IOException;

/**
 * kind 3 (DownloadManager2.removeDownload): a download kept outside the app's download folder,
 * which the shared download manager cannot reach. Its media is removed from the cache in its own
 * folder and its row from the index off the main thread; the listeners then hear of the removal
 * on the main thread.
 */
public final class RemoveDownloadTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Download download;
    public final String mediaId;

    public RemoveDownloadTask(int kind, Object target, Download download, String mediaId) {
        this.kind = kind;
        this.target = target;
        this.download = download;
        this.mediaId = mediaId;
    }

    @Override
    public void run() {
        final DownloadManager2 manager = (DownloadManager2) target;
        AsyncTask.execute(() -> {
            try {
                String folder = DownloadStatus.parseDownloadStatus(download).folder;
                if (folder != null) {
                    Cache cache;
                    synchronized (DownloadCache.class) {
                        cache = DownloadCache.getCache(new File(folder), manager.context);
                    }
                    CacheDataSource.Factory factory = new CacheDataSource.Factory().setCache(cache);
                    new DefaultDownloaderFactory(factory, Runnable::run).createDownloader(download.request).remove();
                }
                ((WritableDownloadIndex) manager.downloadIndex).removeDownload(mediaId);
            } catch (IOException e) {
                Log.e("RemoveDownloadTask", "Failed to remove download " + mediaId, e);
                return;
            }
            manager.handler.post(() -> manager.downloadListener.onDownloadRemoved(DownloadCache.downloadManager, download));
        });
    }
}
