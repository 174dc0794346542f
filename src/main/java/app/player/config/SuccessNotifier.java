/*
 * A Runnable posted by MetaFetcher after a 200 response. It hands the body and the total elapsed
 * milliseconds to the current listener, with the URL the fetcher holds when the task runs rather
 * than when it was posted.
 */
package app.player.config;

public final class SuccessNotifier implements Runnable {
    public final MetaFetcher fetcher;
    public final long elapsed;
    public final String response;

    public SuccessNotifier(MetaFetcher metaFetcher, int statusCode, String responseStr,
                           long elapsed) {
        this.fetcher = metaFetcher;
        this.response = responseStr;
        this.elapsed = elapsed;
    }

    @Override
    public final void run() {
        MetaFetcher fetcher = this.fetcher;
        synchronized (fetcher) {
            MetaFetcher.Listener listener = fetcher.listener;
            if (listener != null) {
                listener.onSuccess2(this.response, this.elapsed, fetcher.url);
            }
        }
    }
}
