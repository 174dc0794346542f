/*
 * Closes the dialog whose button was pressed, used on the note task's offline alert.
 */
package app.network;

import android.content.DialogInterface;

public final class VideoNoteDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
