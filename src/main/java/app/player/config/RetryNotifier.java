/*
 * A Runnable that MetaFetcher posts when it schedules another attempt; it tells the listener the
 * status code, the URL and the Cronet flag as they stood when the task was posted.
 */
package app.player.config;

public final class RetryNotifier implements Runnable {
    public final MetaFetcher fetcher;
    public final boolean cronetEnabled;
    public final int code;
    public final String url;

    public RetryNotifier(MetaFetcher metaFetcher, int code, String requestUrl,
                         boolean isCronetEnabled) {
        this.fetcher = metaFetcher;
        this.code = code;
        this.url = requestUrl;
        this.cronetEnabled = isCronetEnabled;
    }

    @Override
    public final void run() {
        MetaFetcher fetcher = this.fetcher;
        // Holds the fetcher's lock while reading and calling the listener; startFetch is
        // synchronized on the same object, so a listener swap cannot interleave with delivery.
        synchronized (fetcher) {
            MetaFetcher.Listener listener = fetcher.listener;
            if (listener != null) {
                listener.onRetry(this.code, this.url, this.cronetEnabled);
            }
        }
    }
}
