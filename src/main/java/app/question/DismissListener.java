/*
 * Dialog button handler that only closes the dialog, whichever button was pressed.
 */
package app.question;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
