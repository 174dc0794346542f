package dialogclicks;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancel button of a dialog that the screen cannot go on without (kind 2: a SampleQuestion whose
 * test could not be created): closes the dialog and leaves the screen.
 */
public final class CancelListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Activity activity;

    public CancelListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
