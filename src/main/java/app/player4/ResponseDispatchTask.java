/*
 * Holds one finished task's request, response, error and canceled flag, and when run passes them,
 * with the pair's int and MediaPeriodId, to the host's outer dispatcher.
 */
package app.player4;

import android.util.Pair;

import app.task.MediaSource;
import app.source.TaskRequest;
import app.source.TaskResponse;

import java.io.IOException;

public final class ResponseDispatchTask implements Runnable {
  public final Host host;
  public final Pair pair;
  public final TaskRequest request;
  public final TaskResponse response;
  public final IOException error;
  public final boolean canceled;

  public ResponseDispatchTask(Host host, Pair pair, TaskRequest request, TaskResponse taskResponse, IOException iOException, boolean canceled) {
    this.host = host;
    this.pair = pair;
    this.request = request;
    this.response = taskResponse;
    this.error = iOException;
    this.canceled = canceled;
  }

  @Override
  public final void run() {
    Host host = this.host;
    Pair pair = this.pair;
    // pair.first must be a non-null Integer; unboxing null throws NullPointerException.
    host.outer.dispatcher.dispatch(((Integer) pair.first).intValue(), (MediaSource.MediaPeriodId) pair.second, this.request, this.response, this.error, this.canceled);
  }
}
