package timer;

import android.os.Handler;
import android.os.Looper;

import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Repeating timer on the main thread: schedule(delay) runs the action after delay ms, then again
 * every minInterval..maxInterval ms until it is marked inactive or FINISHED.
 */
public final class CountdownTimer extends ProgressState {

    private final Function0<Unit> action;
    private final long minInterval;
    private final long maxInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final Runnable tick = this::tick;

    public CountdownTimer(Function0<Unit> action, long minInterval, long maxInterval) {
        this.action = action;
        this.minInterval = minInterval;
        this.maxInterval = maxInterval;
    }

    public void schedule(long delay) {
        if (phase == Phase.FINISHED) {
            throw new IllegalStateException("Timer already finished");
        }
        if (active) {
            throw new IllegalStateException("Timer already scheduled");
        }
        active = true;
        phase = Phase.RUNNING;
        handler.postDelayed(tick, delay);
    }

    private void tick() {
        if (!active || phase == Phase.FINISHED) {
            handler.removeCallbacks(tick);
            return;
        }
        action.invoke();
        long next = maxInterval > minInterval
                ? minInterval + (long) (random.nextDouble() * (maxInterval - minInterval))
                : minInterval;
        handler.postDelayed(tick, next);
    }
}
