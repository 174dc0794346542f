/*
 * Dialog button listener that only dismisses its dialog; LoginActivity attaches it to the offline
 * alert for Google sign-in.
 */
package com.garritia.selmetro.app.activity.foundation;

import android.content.DialogInterface;

public final class ErrorDismissListener implements DialogInterface.OnClickListener {

    public ErrorDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
