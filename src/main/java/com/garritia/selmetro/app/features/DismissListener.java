/*
 * Dialog button listener that only closes its dialog; the delete confirmation uses it for Cancel.
 */
package com.garritia.selmetro.app.features;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
