package com.garritia.selmetro.app.activity.test;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 *
 * A simple on click listener that dismisses a dialog
 *
 */

public final class DismissClickListener implements View.OnClickListener {

    /**
     * Kept for the listener's lifetime, so every click dismisses this same dialog instance.
     */
    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
