/*
 * Dialog button handler for the contact-us submit task: a click cancels the dialog, then calls
 * onBackPressed on the task's activity to leave that screen.
 */
package com.garritia.selmetro.app.activity.support;

import android.content.DialogInterface;

public final class ContactUsCancelListener implements DialogInterface.OnClickListener {
    public final ContactUsSupport.SubmitQueryTask owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        owner.activity.onBackPressed();
    }

    public ContactUsCancelListener(ContactUsSupport.SubmitQueryTask submitQueryTask) {
        super();
        owner = submitQueryTask;
    }
}
