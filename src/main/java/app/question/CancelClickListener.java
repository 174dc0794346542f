/*
 * Dialog button handler that only dismisses its dialog, used here for Cancel buttons.
 */
package app.question;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
