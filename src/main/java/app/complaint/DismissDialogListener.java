/*
 * Dialog button handler that dismisses its dialog whichever button was pressed.
 */
package app.complaint;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
