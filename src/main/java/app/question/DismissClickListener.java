/*
 * Dialog button handler that only dismisses its dialog; PlaylistLoadTask uses it as the OK button
 * of its error alert.
 */
package app.question;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
