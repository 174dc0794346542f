/*
 * Countdown that ticks once a second for the given milliseconds and, when it ends, calls
 * submitOnTimeout on its TestSubmitter.
 */
package app.test.submit;

import android.os.CountDownTimer;

public final class SubmitCountdownTimer extends CountDownTimer {
    public final TestSubmitter submitter;

    public SubmitCountdownTimer(TestSubmitter testSubmitter, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.submitter = testSubmitter;
    }

    /**
     * Ticks do nothing; only the end matters.
     */
    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        this.submitter.submitOnTimeout();
    }
}
