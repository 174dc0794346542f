package threading;

import android.content.Context;
import android.os.Looper;

/**
 * Guards a player's methods: they must be called on the thread of the looper it was made for
 * (the main thread).
 */
public final class ThreadChecker {
    public final Looper looper;

    public ThreadChecker(Looper looper) {
        this.looper = looper;
    }

    public static ThreadChecker getInstance(Context context) {
        return new ThreadChecker(context.getMainLooper());
    }

    public final void check() {
        if (Looper.myLooper() != looper) {
            throw new IllegalStateException("Player accessed on the wrong thread");
        }
    }
}
