package com.garritia.selmetro.app.activity.courses;

import android.content.DialogInterface;

/**
 * Cancels the dialog when its button is clicked.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() also notifies any cancel listener before dismissing.
        dialog.cancel();
    }
}
