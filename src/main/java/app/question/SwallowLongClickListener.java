/*
 * Long-click handler that returns true, consuming every long press without doing anything.
 */
package app.question;

import android.view.View;

public final class SwallowLongClickListener implements View.OnLongClickListener {
    public SwallowLongClickListener() {
    }

    @Override
    public final boolean onLongClick(View v) {
        return true;
    }
}
