/*
 * Click handler for a filter dialog's apply button. It passes the activity's three current filter
 * flags to the static applyFilter, then closes the dialog.
 */
package app.prelims.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.activity.prelims.PreliminaryTestActivity;

public final class ApplyFilterClickListener implements View.OnClickListener {

    public final PreliminaryTestActivity activity;
    public final AlertDialog dialog;

    public ApplyFilterClickListener(PreliminaryTestActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final PreliminaryTestActivity activity = this.activity;
        // The flags are read at click time, so any toggles made in the dialog before this press
        // are included.
        PreliminaryTestActivity.applyFilter(activity, activity.isLoaded, activity.isRefreshing, activity.isOpenTest);
        dialog.dismiss();
    }
}
