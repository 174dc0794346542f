/*
 * Long-click handler that consumes each long press and does nothing else.
 */
package app.complaint;

import android.view.View;

public final class ReturnTrueLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
