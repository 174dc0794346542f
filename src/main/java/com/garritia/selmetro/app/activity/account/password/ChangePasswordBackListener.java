/*
 * Dialog button handler that cancels its dialog, then calls onBackPressed on the changePassword
 * object reached through the UpdateMobileTask it was built with.
 */
package com.garritia.selmetro.app.activity.account.password;

import android.content.DialogInterface;

public final class ChangePasswordBackListener implements DialogInterface.OnClickListener {

    public final ChangePassword.UpdateMobileTask owner;

    public ChangePasswordBackListener(ChangePassword.UpdateMobileTask owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
        owner.changePassword.onBackPressed();
    }
}
