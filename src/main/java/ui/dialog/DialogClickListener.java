/*
 * Closes a dialog when one of its buttons is pressed, with the behavior chosen by the integer code
 * stored at construction, so one class serves several screens. Codes 0 and 4 dismiss the dialog,
 * codes 1 to 3 cancel it, and any other code leaves it open.
 */
package ui.dialog;

import android.content.DialogInterface;

import app.ui.toolbar.BaseFragmentActivity;
import com.garritia.selmetro.app.activity.classroom.assignments.ClassroomAssignmentUploadActivity;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.activity.foundation.RegisterActivity;
import com.garritia.selmetro.app.activity.mains.MainsAnswerScriptUploadActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener
{
    public final int action;

    /**
     * The code is fixed for the listener's lifetime, and onClick never looks at which, so every
     * button of the dialog behaves the same.
     */
    public DialogClickListener(int action)
    {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (action)
        {
            case 0:
                Boolean bool = ClassroomAssignmentUploadActivity.isUploadPending;
                dialog.dismiss();
                break;

            case 1:
                int code = LoginActivity.pendingAction;
                // Unlike dismiss, cancel also triggers any cancel listener registered on the
                // dialog before closing it.
                dialog.cancel();
                break;

            case 2:
                code = RegisterActivity.DEFAULT_CODE;
                dialog.cancel();
                break;

            case 3:
                code = RegisterActivity.SocialRegisterTask.DEFAULT_CODE;
                dialog.cancel();
                break;

            case 4:
                int n = MainsAnswerScriptUploadActivity.savedProgress;
                dialog.dismiss();
                break;

            // Neither dismiss nor cancel is called here, so the dialog stays open.
            default:
                int n2 = BaseFragmentActivity.NONE;
                break;
        }
    }
}
