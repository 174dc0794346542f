/*
 * Polls the global ADB setting on the main thread and calls onAdbEnabled on every poll that finds
 * ADB on, not just the first. Each run reschedules itself only while a listener is set, so setting
 * listener to null ends the loop after the current run. The owner must start the first run.
 */
package app.devtools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.Random;

public final class AdbWatcher implements Runnable {

    public final Context context;
    public final Handler handler;
    public final Random random;
    public AdbListener listener;

    public AdbWatcher(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        random = new Random();
    }

    @Override
    public final void run() {
        boolean adbEnabled = Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
        if (adbEnabled && listener != null) {
            listener.onAdbEnabled();
        }
        // Keep polling every 3 to 6 seconds while a listener is attached.
        if (listener != null) {
            // nextInt(4) yields 0 to 3, so the delay is 3000, 4000, 5000 or 6000 ms.
            int delay = 3000 + (1000 * random.nextInt(4));
            handler.postDelayed(this, delay);
        }
    }

    public interface AdbListener {
        void onAdbEnabled();
    }
}
