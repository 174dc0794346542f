/*
 * Runnable that starts its TildeCountdownTimer when run, so a Handler can post a delayed start.
 */
package app.auth;

import android.os.CountDownTimer;

public final class TildeTimerStarter implements Runnable {

    public final CountDownTimer timer;

    public TildeTimerStarter(TildeCountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.start();
    }

}
