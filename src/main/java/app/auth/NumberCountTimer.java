package app.auth;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Timer that increments the numeric content of a TextView by a fixed
 * step (80) on every tick.
 */
public final class NumberCountTimer extends CountDownTimer {

    public final TextView textView;
    public final int step = 80;

    public NumberCountTimer(TextView textView) {
        // 1000 ms at 40 ms per tick gives about 25 ticks, so the number rises by roughly 25 × 80 =
        // 2000.
        super(1000, 40);
        this.textView = textView;
    }

    @Override
    public void onTick(long l) {
        String text = textView.getText().toString();
        // The whole text must be an integer, or this throws NumberFormatException.
        int currScore = Integer.parseInt(text);
        currScore += step;
        String tmpText = String.valueOf(currScore);
        textView.setText(tmpText);
    }

    @Override
    public void onFinish() {
    }

}
