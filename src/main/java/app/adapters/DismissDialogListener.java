/*
 * Button handler that only dismisses its dialog; the no-connection dialog in CurrentAffairsAdapter
 * uses it for its OK button.
 */
package app.adapters;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int buttonNumber) {
        dialog.dismiss();
    }

    public DismissDialogListener() {
    }
}
