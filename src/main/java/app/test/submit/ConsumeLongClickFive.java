/*
 * Returns true for every long press, marking it handled so no further long-press action runs.
 */
package app.test.submit;

import android.view.View;

public final class ConsumeLongClickFive implements View.OnLongClickListener {
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return true;
    }
}
