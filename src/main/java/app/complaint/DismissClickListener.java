/*
 * Click handler that closes whichever dialog it is attached to when pressed.
 */
package app.complaint;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
