/*
 * Closes the no-connection alert shown by ForgotPassword's verify button; nothing else happens.
 */
package com.garritia.selmetro.app.activity.account.password;

import android.content.DialogInterface;

public final class VerifyNoInternetListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
