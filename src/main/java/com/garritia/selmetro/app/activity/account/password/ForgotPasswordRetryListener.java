/*
 * Dialog button handler that cancels its dialog and retries by starting a LoginTask with the email
 * and password held by the given task.
 */
package com.garritia.selmetro.app.activity.account.password;

import android.content.DialogInterface;

public final class ForgotPasswordRetryListener implements DialogInterface.OnClickListener {

    public final ForgotPassword.UpdatePasswordTask args;

    public ForgotPasswordRetryListener(ForgotPassword.UpdatePasswordTask args) {
        this.args = args;
    }
    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
        // A fresh LoginTask is built on each click because an AsyncTask instance can execute only
        // once.
        args.forgotPassword.new LoginTask().execute(new String[]{args.emailS,args.passwordS});
    }
}
