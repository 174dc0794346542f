/*
 * Dialog button listener that dismisses its dialog, whichever button was clicked.
 */
package com.garritia.selmetro.app.activity.classroom;

import android.content.DialogInterface;

public final class CloseDialogListener implements DialogInterface.OnClickListener {
    @Override 
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
