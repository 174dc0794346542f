/*
 * Dialog button handler that only dismisses the dialog, so the Cancel button that
 * DeleteClickListener uses deletes nothing.
 */
package app.adapters;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, final int buttonNumber) {
        final DialogInterface dialog = dialogInterface;
        dialog.dismiss();
    }

    public CancelDialogListener() {
    }
}
