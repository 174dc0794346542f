/*
 * Handles clicks on dialog buttons for three screens, picking the action by the type given at
 * construction and casting the target object to match. Type 0 serves a login dialog, type 1 a
 * complaint screen, and any other value a PDF options dialog. The caller must pair each type with
 * the right target class, or the cast throws ClassCastException.
 */
package app.listeners2;

import android.content.DialogInterface;

import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.activity.support.NewComplain;

import app.dialogs.StartTestPdfOptions;
import app.preferences.DownloadAction;
import app.preferences.MaterialType;

import java.security.SecureRandom;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int type;

    public DialogActionListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Type 0: which of -2 (BUTTON_NEGATIVE) closes the progress dialog, -1 (BUTTON_POSITIVE)
        // creates a code and sends it to the stored email, and any other button does nothing.
        switch (type) {
            case 0:
                LoginActivity.LoginTask loginTask = (LoginActivity.LoginTask) target;
                if (which != -2) {
                    if (which == -1) {
                        // four-digit one-time code in the range 1000..9999
                        int i = new SecureRandom().nextInt(9000) + 1000;
                        // The code is kept on the activity and is also passed to the task as the
                        // second argument, after the email.
                        loginTask.activity.tempText = String.valueOf(i);
                        LoginActivity activity = loginTask.activity;
                        LoginActivity.SendOtpTask task = activity.new SendOtpTask(activity.getApplicationContext());
                        String[] strArr = new String[2];
                        LoginActivity loginActivity = loginTask.activity;
                        strArr[0] = loginActivity.email;
                        strArr[1] = loginActivity.tempText;
                        task.execute(strArr);
                        break;
                    }
                } else {
                    loginTask.activity.progressDialog.dismiss();
                    break;
                }
                break;
            case 1:
                NewComplain newComplain = (NewComplain) target;
                boolean inProgress = NewComplain.uploadInProgress;
                dialog.cancel();
                // The static flag is set before onBackPressed, so that call and any later reader
                // see true.
                NewComplain.uploadInProgress = true;
                newComplain.onBackPressed();
                break;
            default:
                StartTestPdfOptions startTestPdfOptions = (StartTestPdfOptions) target;
                MaterialType materialType = startTestPdfOptions.model;
                // A null model deletes the download at this position; otherwise the material
                // action runs for that model. In both cases the row click handler runs next, then
                // the dialog closes.
                if (materialType == null) {
                    startTestPdfOptions.item.onDownloadAction(DownloadAction.DELETE, startTestPdfOptions.position);
                } else {
                    startTestPdfOptions.item.onMaterialAction(materialType, startTestPdfOptions.position);
                }
                startTestPdfOptions.item.onPositionClick(startTestPdfOptions.position);
                dialog.dismiss();
                break;
        }
    }
}
