/*
 * Dialog button listener that only dismisses its dialog, used by the offline alert.
 */
package app.classroom.assignment;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
