package prompts;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Yes" on a sign-up step's exit prompt (kind 1, target the step's activity): leaves the app by
 * finishing the activity and every one below it in the task.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((Activity) target).finishAffinity();
    }
}
