package fetch;

import android.util.Log;

/**
 * Worker-thread task that runs one request for its fetcher.
 */
public final class FetchRunnable implements Runnable {
  public final UrlFetcher fetcher;

  public FetchRunnable(UrlFetcher fetcher) {
    this.fetcher = fetcher;
  }

  @Override
  public void run() {
    try {
      UrlFetcher.performRequest(fetcher);
        } catch (RuntimeException error) { //Cover unchecked exceptions
      Log.getStackTraceString(error);
      fetcher.mainHandler.post(new ErrorCallbackRunnable(fetcher, -1, null, error));
    }
    // A fetcher runs this one request, so its worker thread ends with it.
    fetcher.workerThread.quit();
  }
}
