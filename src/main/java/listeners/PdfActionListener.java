package listeners;

import android.content.DialogInterface;

import app.dialogs.PdfOptions;
import app.preferences.DownloadAction;

/**
 * "Download again" of a PDF's long-press options (kind 3): the stored copy is deleted and the
 * download starts again, as StartTestPdfOptions does after its confirmation.
 */
public final class PdfActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final PdfOptions options;

    public PdfActionListener(int kind, PdfOptions options) {
        this.kind = kind;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (options.listener == null) {
            options.item.onDownloadAction(DownloadAction.DELETE, options.position);
        } else {
            options.item.onMaterialAction(options.listener, options.position);
        }
        options.anchorView.performClick();
        options.item.onDownloadAction(DownloadAction.DOWNLOAD_AGAIN, options.position);
        dialog.dismiss();
    }
}
