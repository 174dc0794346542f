/*
 * Dialog click handler whose single effect is dismissing the dialog, for every button.
 */
package com.garritia.selmetro.app.activity.classroom;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override 
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
