/*
 * Handles dialog button clicks for three screens by type: type 0 leaves the registration screen,
 * type 1 dismisses the dialog and calls setShow(true) on a fragment's bookmark button, and any
 * other type runs a PDF option. The target must match the class each type expects, or the cast
 * fails.
 */
package app.listeners2;

import android.content.DialogInterface;

import com.garritia.selmetro.app.activity.foundation.RegisterActivity;

import app.valbetro.ValbeTroFragment;
import app.dialogs.PdfOptions;
import app.preferences.DownloadAction;
import app.preferences.MaterialType;

import in.selmetro.helper.ui.LoadingButton;

public final class RegisterDialogActionListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int type;

    public RegisterDialogActionListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                RegisterActivity registerActivity = (RegisterActivity) target;
                int countdown = RegisterActivity.DEFAULT_CODE;
                // The clicked button index is ignored; any button goes back.
                registerActivity.onBackPressed();
                break;
            case 1:
                ValbeTroFragment valbeTroFragment = (ValbeTroFragment) target;
                int countdown2 = ValbeTroFragment.TAG_INDEX;
                dialog.dismiss();
                LoadingButton loadingButton = valbeTroFragment.btnBookMark;
                loadingButton.setShow(true);
                break;
            default:
                PdfOptions pdfOptions = (PdfOptions) target;
                MaterialType materialType = pdfOptions.listener;
                // A null listener value deletes the download at this position; otherwise the
                // material action runs. The row click handler is then called and the dialog
                // dismissed.
                if (materialType == null) {
                    pdfOptions.item.onDownloadAction(DownloadAction.DELETE, pdfOptions.position);
                } else {
                    pdfOptions.item.onMaterialAction(materialType, pdfOptions.position);
                }
                pdfOptions.item.onPositionClick(pdfOptions.position);
                dialog.dismiss();
                break;
        }
    }
}
