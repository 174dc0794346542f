/*
 * Button listener that just dismisses its dialog, used for the offline alert on the email login
 * button.
 */
package com.garritia.selmetro.app.activity.foundation;

import android.content.DialogInterface;

public final class NoInternetDismissListener implements DialogInterface.OnClickListener {

    public NoInternetDismissListener() {

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
