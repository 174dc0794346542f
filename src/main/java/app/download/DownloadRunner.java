package app.download;

import android.content.Context;
import android.util.Log;

import app.offline.DownloadException;
import app.offline.DownloadRequest;
import app.offline.KeyedBytes;
import app.offline.OfflineDownloader;

import app.integrity.IntegrityResult;

/**
 * Fetches offline download data for a given {@link DownloadRequest} and stores
 * the result or error on the {@link DownloadManager2.SpecBuildTask} held by the callback.
 */
public final class DownloadRunner {

    public final Context context;
    public final DownloadRequest repository;
    public final DownloadRunner.Hook callback;
    /**
     * Counts retry attempts; at most one is made.
     */
    public int retries = 0;

    public DownloadRunner(
            Context context,
            DownloadRequest repository,
            ListenerOwner callback
    ) {
        this.context = context;
        this.repository = repository;
        // Every cast below relies on callback being a ListenerOwner, which the constructor's
        // parameter type guarantees.
        this.callback = callback;
    }

    public final void start() {
        IntegrityResult integrityResult;
        try {
            // The license download needs this integrity result, so the two calls must stay in this
            // order.
            integrityResult = OfflineDownloader.fetchDownloadInfo(context, repository);
            KeyedBytes val =
                    OfflineDownloader.downloadLicense(context, repository, integrityResult);
            ((ListenerOwner) callback).owner.specResult = val;
        } catch (DownloadException exception) {
            // error codes 2036 and 2039 get one retry
            if (retries == 0 && (exception.code == 2036 || exception.code == 2039)) {
                // Incremented before recursing, so a second failure stores the error instead of
                // retrying again.
                retries++;
                start();
            } else {
                ((ListenerOwner) callback).owner.specError = exception;
            }
        } catch (Exception e) {
            // For these exceptions the error is stored in specError.
            String stackTrace = Log.getStackTraceString(e);
            ((ListenerOwner) callback).owner.specError = new DownloadException(1050,
                    -1, e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }
    }

    public interface Hook {
    }
}
