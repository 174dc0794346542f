/*
 * Dialog button handler for a completed password update: it dismisses the dialog, then leaves the
 * UpdateNewPassword screen reporting RESULT_OK with an "updated" extra of "true".
 */
package com.garritia.selmetro.app.activity.account.password;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public final class PasswordUpdatedListener implements DialogInterface.OnClickListener {
    public final UpdateNewPassword.PasswordUpdateTask task;

    public PasswordUpdatedListener(UpdateNewPassword.PasswordUpdateTask Task) {
        this.task = Task;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        Intent localIntent = new Intent();
        localIntent.putExtra("updated", "true");
        // The result must be set before the back press, which by default finishes the activity;
        // the caller receives this intent when it finishes.
        task.updateNewPassword.setResult(Activity.RESULT_OK,localIntent);
        task.updateNewPassword.onBackPressed();
    }
}
