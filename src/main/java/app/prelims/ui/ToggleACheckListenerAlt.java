/*
 * Click handler that flips the activity's isLoaded filter flag and sets the given checkbox to the
 * new value. The flag, not the box's prior state, decides the result.
 */
package app.prelims.ui;

import android.view.View;
import android.widget.CheckBox;

import com.garritia.selmetro.app.activity.prelims.PreliminaryTestActivity;

public final class ToggleACheckListenerAlt implements View.OnClickListener {

    public final PreliminaryTestActivity activity;
    public final CheckBox checkBox;

    public ToggleACheckListenerAlt(PreliminaryTestActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        PreliminaryTestActivity activity = this.activity;
        // The change waits on the activity until an apply button passes isLoaded into applyFilter.
        if (activity.isLoaded) {
            activity.isLoaded = false;
            checkBox.setChecked(false);
        } else {
            activity.isLoaded = true;
            checkBox.setChecked(true);
        }
    }
}
