/*
 * Long-click handler that returns true, marking the long press as handled so nothing else acts.
 */
package app.question;

import android.view.View;

public final class ConsumeLongClickListener2 implements View.OnLongClickListener {
    public ConsumeLongClickListener2() {
    }

    @Override
    public final boolean onLongClick(View v) {
        return true;
    }
}
