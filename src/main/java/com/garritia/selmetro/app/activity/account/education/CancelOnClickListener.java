/*
 * Closes the dialog that owns the pressed button; used for the OK button of the validation alert.
 */
package com.garritia.selmetro.app.activity.account.education;

import android.content.DialogInterface;

public final class CancelOnClickListener implements DialogInterface.OnClickListener{
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
