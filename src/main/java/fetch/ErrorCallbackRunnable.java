package fetch;

import player.model.TextRange;

import java.io.IOException;

/**
 * Turns a failed request into a player metadata error; the body passed in is not kept.
 */
public final class ErrorCallbackRunnable implements Runnable {
  public final UrlFetcher owner;
  public final int statusCode;
  public final Throwable error;

  public ErrorCallbackRunnable(UrlFetcher owner, int statusCode, String body, Exception error) {
    this.owner = owner;
    this.statusCode = statusCode;
    this.error = error;
  }

  @Override
  public void run() {
    synchronized (owner) {
      if (owner.listener != null) {
        if (error != null) {
          error.toString();
        }
        // 4xx, 5xx, I/O failures and anything else map to separate error codes
        int errorCode = statusCode >= 400 && statusCode < 500 ? 5122
                : statusCode >= 500 && statusCode < 600 ? 5123 : error instanceof IOException ? 5124 : 5120;
        TextRange description = new TextRange(errorCode, "error getting meta data", statusCode);
        // The listener drops errors of requests it no longer waits for.
        owner.listener.onError(owner.requestTag, description);
      }
    }
  }
}
