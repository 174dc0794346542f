/*
 * Dialog button handler that dismisses its dialog; unlike cancel, dismiss does not fire the
 * dialog's cancel listener.
 */
package com.garritia.selmetro.app.activity.account.password;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
