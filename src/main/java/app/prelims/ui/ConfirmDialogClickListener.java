/*
 * Button handler shared by two dialogs, choosing its action by kind and casting target to match.
 * Kind 0 expects a PreliminaryResultActivity and hands the dialog to its static dismissAndGoBack.
 * Any other kind expects StartTestPdfOptions: it dismisses the dialog and, when a connection is
 * available, opens a second dialog asking to confirm re-downloading the PDF.
 */
package app.prelims.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.dialogs.StartTestPdfOptions;
import app.ui.handlers.DismissDialogListener;
import app.ui.handlers.MultiChoiceDialogListener;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.prelims.PreliminaryResultActivity;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    /**
     * Its runtime type must match kind, or the cast in onClick throws ClassCastException.
     */
    public final Object target;

    public ConfirmDialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        switch (kind) {
            case 0: {
                final PreliminaryResultActivity activity = (PreliminaryResultActivity) target;
                PreliminaryResultActivity.dismissAndGoBack(activity, dialogInterface);
                break;
            }
            default: {
                final StartTestPdfOptions pdfOptions = (StartTestPdfOptions) target;
                dialogInterface.dismiss();
                // When offline, the dialog simply closes with no follow-up.
                if (ConnectivityReceiver.isConnected()) {
                    new AlertDialog.Builder(pdfOptions.context).setMessage(R.string.confirm_pdf_re_download)
                            .setPositiveButton("Yes", new MultiChoiceDialogListener(3, pdfOptions))
                            .setNegativeButton(android.R.string.cancel, new DismissDialogListener(9)).show();
                }
                break;
            }
        }
    }
}
