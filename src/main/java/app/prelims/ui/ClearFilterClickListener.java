/*
 * Click handler for a filter dialog's clear button. It sets the activity's three filter flags to
 * false, applies the filter with all three off, and closes the dialog.
 */
package app.prelims.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.activity.prelims.PreliminaryTestActivity;

public final class ClearFilterClickListener implements View.OnClickListener {

    public final PreliminaryTestActivity activity;
    public final AlertDialog dialog;

    public ClearFilterClickListener(PreliminaryTestActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final PreliminaryTestActivity activity = this.activity;
        // The flags are cleared on the activity itself, so the toggle listeners treat them as off
        // on their next click.
        activity.isLoaded = false;
        activity.isRefreshing = false;
        activity.isOpenTest = false;

        PreliminaryTestActivity.applyFilter(activity, false, false, false);
        dialog.dismiss();
    }
}
