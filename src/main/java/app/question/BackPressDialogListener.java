/*
 * Dialog button handler that closes the dialog and then sends a back press to the fragment's
 * activity, leaving the screen after an error.
 */
package app.question;

import android.content.DialogInterface;

public final class BackPressDialogListener implements DialogInterface.OnClickListener {
    public final PackagesFragment fragment;

    public BackPressDialogListener(PackagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.getActivity().onBackPressed();
    }
}
