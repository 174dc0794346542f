package runner;

import app.download.DownloadManager2;
import app.offline.LicenseFetcher;
import app.player.config.MetaFetcher;
import app.player.config.ErrorMessages;
import app.splash.SplashFragment;
import chromecast.CastPlayer;
import download.OfflineDownloadManager;
import com.ralronia.aegis.player.PlaybackEvents;
import player.model.TextRange;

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
            case 8:
                // Posted by the session's worker 50 ms after it starts: reuse the download's stored
                // stats session, else request one.
                ((player.session.OfflineSession) target).restoreOrStartSession();
                break;
            case 9:
                // Re-posted 1 s after the last download change.
                ((DownloadManager2) target).notifyDownloadsChanged();
                break;
            case 10: {
                // Runs on the fetcher's handler thread; the fetcher is the integrity callback.
                LicenseFetcher fetcher = (LicenseFetcher) target;
                fetcher.client.requestToken(fetcher);
                break;
            }
            case 13: {
                // The meta data named no media delivery format this player can play.
                CastPlayer player = (CastPlayer) target;
                if (player.session != null) {
                    for (PlaybackEvents.Listener listener : player.listeners) {
                        listener.onInitializationFailure(player.session.request,
                                new TextRange(1220, ErrorMessages.getErrorMessage(1220), -1));
                    }
                }
                break;
            }
            case 14:
                // Posted to the worker thread by startFetch.
                ((MetaFetcher) target).fetchMeta();
                break;
            case 15:
                if (target instanceof SplashFragment) {
                    // The splash screen moves on once the start checks are done.
                    ((SplashFragment) target).onAvailable();
                    break;
                }
                if (target instanceof OfflineDownloadManager) {
                    // The manager's start-up step, on its delete thread: it starts hearing the
                    // downloader's changes.
                    OfflineDownloadManager manager = (OfflineDownloadManager) target;
                    manager.downloader.listeners.add(manager.downloadListener);
                    manager.initialized = true;
                    break;
                }
                throw new IllegalStateException("No delayed step " + kind + " for " + target.getClass().getName());
            default:
                throw new IllegalStateException("No delayed step " + kind + " for " + target.getClass().getName());
        }
    }
}
