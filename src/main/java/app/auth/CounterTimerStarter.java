/*
 * Runnable that starts its CounterTimer when run, so a Handler can post a delayed start.
 */
package app.auth;

import android.os.CountDownTimer;

public final class CounterTimerStarter implements Runnable {

    public final CountDownTimer timer;

    public CounterTimerStarter(CounterTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.start();
    }

}
