/*
 * Click handler that flips the activity's isOpenTest filter flag and sets the given checkbox to
 * the new value. The box is written from the flag and never read.
 */
package app.prelims.ui;

import android.view.View;
import android.widget.CheckBox;

import com.garritia.selmetro.app.activity.prelims.PreliminaryTestActivity;

public final class ToggleCCheckListener implements View.OnClickListener {
    public final PreliminaryTestActivity activity;
    public final CheckBox checkBox;

    public ToggleCCheckListener(PreliminaryTestActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        final PreliminaryTestActivity activity = this.activity;
        // The new flag takes effect only when the filter is applied from the dialog.
        if (activity.isOpenTest) {
            activity.isOpenTest = false;
            checkBox.setChecked(false);
        } else {
            activity.isOpenTest = true;
            checkBox.setChecked(true);
        }
    }
}
