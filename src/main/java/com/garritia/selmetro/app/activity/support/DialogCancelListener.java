/*
 * Closes a dialog by cancelling it when its button is pressed, whatever the button index.
 */
package com.garritia.selmetro.app.activity.support;

import android.content.DialogInterface;

public final class DialogCancelListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
