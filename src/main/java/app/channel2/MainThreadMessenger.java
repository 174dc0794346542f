/*
 * Runs each dispatched PlatformMessageTask on the main thread by posting it to a Handler bound to
 * the main Looper.
 */
package app.channel2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/** Implementation of {@link FlutterJniBridge.TaskRunner} that executes tasks on the main thread. */
public final class MainThreadMessenger implements FlutterJniBridge.TaskRunner {
    public final Handler handler;

    public MainThreadMessenger() {
        Looper mainLooper = Looper.getMainLooper();

        // From API 28 the Handler is asynchronous, so its posts are not held back by
        // synchronization barriers; older versions use a plain Handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            handler = Handler.createAsync(mainLooper);
        } else {
            handler = new Handler(mainLooper);
        }
    }

    @Override
    public final void dispatch(PlatformMessageTask task) {
        handler.post(task);
    }
}
