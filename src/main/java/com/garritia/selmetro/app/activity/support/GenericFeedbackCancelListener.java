/*
 * Dialog button handler tied to a feedback task: a click cancels the dialog and then calls
 * onBackPressed on the task's activity, leaving that screen.
 */
package com.garritia.selmetro.app.activity.support;

import android.content.DialogInterface;

public final class GenericFeedbackCancelListener implements DialogInterface.OnClickListener {
    public final GenericFeedback.FeedbackTask owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        owner.activity.onBackPressed();
    }

    public GenericFeedbackCancelListener(GenericFeedback.FeedbackTask feedbackTask) {
        super();
        owner = feedbackTask;
    }
}
