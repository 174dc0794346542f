package app.auth;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Timer that increments the two-digit numeric prefix of a TextView's text
 * by a fixed step on every tick and re-appends the suffix.
 */
public final class CounterTimer extends CountDownTimer {

    public final TextView textView;
    public final int step;
    public final String suffix;

    public CounterTimer(TextView textView, int step, String suffix) {
        // 800 ms at 80 ms per tick gives about ten ticks, so the prefix rises by roughly ten times
        // step.
        super(800, 80);
        this.textView = textView;
        this.step = step;
        this.suffix = suffix;
    }

    @Override
    public void onTick(long l) {
        String text = textView.getText().toString();
        // Only the first two characters are parsed, so the text must begin with two digits or this
        // throws NumberFormatException.
        int currScore = Integer.parseInt(text.substring(0, 2));
        currScore += step;
        String tmpText = String.valueOf(currScore) + suffix;
        textView.setText(tmpText);
    }

    @Override
    public void onFinish() {
    }

}
