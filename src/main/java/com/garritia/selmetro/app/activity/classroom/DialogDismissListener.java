/*
 * Dismisses the clicked dialog for any button; it takes no other action.
 */
package com.garritia.selmetro.app.activity.classroom;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override 
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
