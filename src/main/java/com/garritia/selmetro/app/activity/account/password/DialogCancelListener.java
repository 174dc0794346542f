/*
 * Dialog button handler that cancels its dialog on any button, ignoring which button was pressed.
 */
package com.garritia.selmetro.app.activity.account.password;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
    }
}
