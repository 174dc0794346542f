/*
 * Exit button handler for a feedback task dialog; it cancels the dialog and then calls
 * onBackPressed on the task's activity, the same as the cancel handler.
 */
package com.garritia.selmetro.app.activity.support;

import android.content.DialogInterface;

public final class GenericFeedbackExitListener implements DialogInterface.OnClickListener {
    public final GenericFeedback.FeedbackTask owner;

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        owner.activity.onBackPressed();
    }

    public GenericFeedbackExitListener(GenericFeedback.FeedbackTask feedbackTask) {
        super();
        owner = feedbackTask;
    }
}
