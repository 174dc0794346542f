/*
 * Closes whichever dialog it is attached to, whatever button was pressed.
 */
package app.courses;

import android.content.DialogInterface;

/**
 * Dismisses the dialog on click
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
