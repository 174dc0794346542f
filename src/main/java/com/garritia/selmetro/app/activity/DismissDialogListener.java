/*
 * Click listener that closes the AlertDialog it was built with; the payment screen uses it for the
 * "No" button of its back-confirmation popup.
 */
package com.garritia.selmetro.app.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissDialogListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
