package app.auth;

import android.os.CountDownTimer;
import android.widget.TextView;


/**
 * CountDownTimer that appends a tilde to the displayed text on every tick.
 */
public final class TildeCountdownTimer extends CountDownTimer {

    public final TextView textView;

    /**
     * Both values go to CountDownTimer: the total run time, then the tick period, in milliseconds.
     */
    public TildeCountdownTimer(long countDownInterval, long intervalLength, TextView textView) {
        super(countDownInterval, intervalLength);
        this.textView = textView;
    }

    @Override
    public void onTick(long l) {
        // The text gains one tilde per tick and is never trimmed.
        String s = textView.getText().toString() + "~";
        textView.setText(s);
    }

    @Override
    public void onFinish() {
    }

}
