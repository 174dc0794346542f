/*
 * Handles taps on the classroom feedback control. When the device is reported online, it opens
 * GenericFeedback with the current video id and user id. Otherwise it shows a no-internet dialog
 * whose OK button closes it. It reads activity.context, activity.videoData and the stored user
 * only at click time, so these must be set before the first tap.
 */
package app.classroom.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;
import com.garritia.selmetro.app.activity.support.GenericFeedback;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

import app.api2.DatabaseHelper;

public final class ClassroomFeedbackClickListener implements View.OnClickListener {

    public final ClassroomVideoActivity activity;

    public ClassroomFeedbackClickListener(ClassroomVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ConnectivityReceiver.isConnected()) {
            Intent feedback = new Intent(activity.context, GenericFeedback.class);
            feedback.putExtra( "Case" , "ClassroomFeedback");
            feedback.putExtra( "VideoId" , activity.videoData.videoId);
            // The uid entry is cast to String, so a stored value of another type throws
            // ClassCastException here, before the screen opens.
            feedback.putExtra( "MemberId" , (String) DatabaseHelper.getUser().get("uid"));
            // Any result comes back through activity.context's onActivityResult with request code
            // 234.
            activity.context.startActivityForResult(feedback, 234);
        } else {
            AlertDialog.Builder inter = new AlertDialog.Builder(activity.context);
            inter.setMessage(activity.context.getResources().getString(R.string.no_internet_connection))
                    .setNegativeButton(
                            android.R.string.ok,
                            new DismissDialogListener()
                    )
                    .show();
        }
    }

    /**
     * Stateless handler for the dialog's only button; it just dismisses the dialog.
     */
    public static final class DismissDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    }



}
