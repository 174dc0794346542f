/*
 * Runnable that starts its NumberCountTimer when run, so a Handler can post a delayed start.
 */
package app.auth;

import android.os.CountDownTimer;

public final class NumberCountTimerStarter implements Runnable {

    public final CountDownTimer timer;

    public NumberCountTimerStarter(NumberCountTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.start();
    }

}
