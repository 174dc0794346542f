/*
 * Closes a dialog when one of its buttons is pressed, with kind choosing the branch. Kind 3 calls
 * cancel(); every other kind, including any value outside 0 to 4, calls dismiss().
 */
package app.listeners;

import android.content.DialogInterface;

import app.valbetro.ValbeTroFragment;

import com.garritia.selmetro.app.activity.classroom.assignments.ClassroomAssignmentUploadActivity;
import com.garritia.selmetro.app.activity.foundation.RegisterActivity;
import com.garritia.selmetro.app.activity.prelims.PreliminaryResultActivity;

public final class CancelClickListener
        implements DialogInterface.OnClickListener {
    public final int kind;

    public CancelClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            // Any kind without its own case, such as 5 or a negative number, ends up here and
            // dismisses the dialog.
            default: {
                int tagIndex = ValbeTroFragment.TAG_INDEX;
                dialogInterface.dismiss();
                break;
            }
            case 4: {
                dialogInterface.dismiss();
                break;
            }
            case 3: {
                // cancel() also runs the dialog's OnCancelListener, if one is set, before
                // dismissing; the other branches skip that step.
                dialogInterface.cancel();
                break;
            }
            case 2: {
                int defaultCode = RegisterActivity.DEFAULT_CODE;
                dialogInterface.dismiss();
                break;
            }
            case 1: {
                Boolean uploadPending;
                uploadPending = ClassroomAssignmentUploadActivity.isUploadPending;
                dialogInterface.dismiss();
                break;
            }
            case 0: {
                dialogInterface.dismiss();
            }
        }

    }
}
