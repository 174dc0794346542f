/*
 * Dialog button handler that cancels its dialog, whatever button index is passed in.
 */
package com.garritia.selmetro.app.activity.account.password;

import android.content.DialogInterface;

public final  class CancelDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
    }
}
