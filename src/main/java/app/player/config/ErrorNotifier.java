/*
 * A Runnable that MetaFetcher posts to its callback handler to report a final failure; when it
 * runs, it passes the stored code, error body and exception to the fetcher's current listener, if
 * one is set.
 */
package app.player.config;

public final class ErrorNotifier implements Runnable {
    public final MetaFetcher fetcher;
    public final int code;
    public final String message;
    public final Throwable error;

    public ErrorNotifier(MetaFetcher metaFetcher, int code, String message, Exception error) {
        this.fetcher = metaFetcher;
        this.code = code;
        this.message = message;
        this.error = error;
    }

    @Override
    public final void run() {
        MetaFetcher fetcher = this.fetcher;
        synchronized (fetcher) {
            MetaFetcher.Listener listener = fetcher.listener;
            if (listener != null) {
                listener.onError(this.code, this.message, this.error);
            }
        }
    }
}
