package app.classroom.assignment;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that lets through one click per second, so a quick double tap acts once.
 */
public abstract class MultiClickListener implements View.OnClickListener {
    private long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 1000) {
            return;
        }
        lastClickTime = now;
        onMultiClick(v);
    }
}
