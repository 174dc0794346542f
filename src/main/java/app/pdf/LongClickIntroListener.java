/*
 * Handles the OK button of the one-time long-click intro dialog: it closes the dialog, stores that
 * the intro was shown, then opens the PDF.
 */
package app.pdf;

import android.content.Context;
import android.content.DialogInterface;

import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;

import java.io.File;

public final class LongClickIntroListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final File file;

    public LongClickIntroListener(File file2, Context context2) {
        this.context = context2;
        this.file = file2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The flag is stored before opening, so checkIntroAndOpen skips the dialog for every later
        // file.
        LoginPreferences.getInstance(this.context).putValue(PrefType.BOOLEAN, PrefKey.MESSAGE_SHOWN_LONG_CLICK_INTRO, Boolean.TRUE);
        PdfHelper.openPdf(this.file, this.context);
    }
}
