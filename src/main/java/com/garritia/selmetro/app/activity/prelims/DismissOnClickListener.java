/*
 * Dialog click listener that closes its dialog whichever button was pressed; onTimeValidated uses
 * it for the result-date notice.
 */
package com.garritia.selmetro.app.activity.prelims;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
