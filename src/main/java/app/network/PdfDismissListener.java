/*
 * Closes the dialog whose button was pressed, used on the classroom task's client-error alert.
 */
package app.network;

import android.content.DialogInterface;

public final class PdfDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
