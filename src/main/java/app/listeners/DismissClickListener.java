/*
 * Closes a dialog when one of its buttons is pressed, with kind choosing the branch. Kind 0 calls
 * cancel(), which also runs any OnCancelListener set on the dialog. Kinds 1 to 5, and any value
 * without its own case, call dismiss(). ActionClickListener passes kind 0 for its OK button on the
 * invalid-fields alert.
 */
package app.listeners;

import android.content.DialogInterface;

import app.newsfeed.TopperFetchTask;

import com.garritia.selmetro.app.activity.account.personal.PersonalDetails;
import com.garritia.selmetro.app.activity.classroom.assignments.ClassroomAssignmentUploadActivity;
import com.garritia.selmetro.app.activity.foundation.RegisterActivity;
import com.garritia.selmetro.app.activity.mains.MainsAnswerScriptUploadActivity;

public final class DismissClickListener
        implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            // Kinds above 5 or below 0 land here and behave the same as kinds 1 to 5.
            default: {
                int defaultResult = TopperFetchTask.DEFAULT_RESULT;
                dialogInterface.dismiss();
                break;
            }
            case 5: {
                dialogInterface.dismiss();
                break;
            }
            case 4: {
                int savedProgress = MainsAnswerScriptUploadActivity.savedProgress;
                dialogInterface.dismiss();
                break;
            }
            case 3: {
                int defaultCode = RegisterActivity.DEFAULT_CODE;
                dialogInterface.dismiss();
                break;
            }
            case 2: {
                Boolean uploadPending;
                uploadPending = ClassroomAssignmentUploadActivity.isUploadPending;
                dialogInterface.dismiss();
                break;
            }
            case 1: {
                dialogInterface.dismiss();
                break;
            }
            case 0: {
                String medium;
                medium = PersonalDetails.mediumVar;
                // This is the only branch that cancels instead of dismissing, so closing the
                // invalid-fields alert goes through the cancel path.
                dialogInterface.cancel();
            }
        }
    }
}
