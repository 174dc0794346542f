/*
 * Click handler that flips the activity's isRefreshing filter flag and sets the given checkbox to
 * match. The flag alone decides the new state, so the box cannot drift from it.
 */
package app.prelims.ui;

import android.view.View;
import android.widget.CheckBox;

import com.garritia.selmetro.app.activity.prelims.PreliminaryTestActivity;

public final class ToggleBCheckListenerAlt implements View.OnClickListener {

    public final PreliminaryTestActivity activity;
    public final CheckBox checkBox;

    public ToggleBCheckListenerAlt(PreliminaryTestActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        PreliminaryTestActivity activity = this.activity;
        // The value is consumed later, when an apply click passes isRefreshing into applyFilter.
        if (activity.isRefreshing) {
            activity.isRefreshing = false;
            checkBox.setChecked(false);
        } else {
            activity.isRefreshing = true;
            checkBox.setChecked(true);
        }
    }
}
