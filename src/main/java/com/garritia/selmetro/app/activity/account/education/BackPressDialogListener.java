/*
 * Closes the dialog and then calls onBackPressed on the object held in the update task's outer
 * field, so confirming the dialog leaves that screen.
 */
package com.garritia.selmetro.app.activity.account.education;

import android.content.DialogInterface;

public final class BackPressDialogListener
  implements DialogInterface.OnClickListener {

    public final EditEducationDetails.UpdateEducationTask task;

    public BackPressDialogListener(EditEducationDetails.UpdateEducationTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.task.outer.onBackPressed();
    }
}
