/*
 * Passes a successful response body to the fetcher's listener, under the fetcher's lock, on the
 * handler it is posted to; if the listener has been cleared, it does nothing.
 */
package fetch;

public final class SuccessCallbackRunnable implements Runnable {
  public final UrlFetcher owner;
  public final String body;

  public SuccessCallbackRunnable(UrlFetcher owner, int statusCode, String body) {
    this.owner = owner;
    this.body = body;
  }

  @Override
  public void run() {
    synchronized (owner) {
      if (owner.listener != null) {
        owner.listener.onResponse(owner.requestTag, body);
      }
    }
  }
}
