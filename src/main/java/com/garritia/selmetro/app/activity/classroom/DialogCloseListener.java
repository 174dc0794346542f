/*
 * Click listener that only dismisses the dialog it belongs to, ignoring which button fired.
 */
package com.garritia.selmetro.app.activity.classroom;

import android.content.DialogInterface;

public final class DialogCloseListener implements DialogInterface.OnClickListener {
    @Override 
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
