/*
 * When the dialog appears, sets its window and the embedded search view to lay out in the locale's
 * direction, so right-to-left languages mirror both.
 */
package app.cast.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.SearchView;

public final class DialogLayoutDirectionListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;
    public final SearchView searchView;

    public DialogLayoutDirectionListener(AlertDialog dialog, SearchView searchView) {
        this.dialog = dialog;
        this.searchView = searchView;
    }
    @Override
    public final void onShow(DialogInterface dialog) {
        // Uses the stored dialog rather than the argument; its window is read only after the
        // dialog is shown.
        Window window = this.dialog.getWindow();
        window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        searchView.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
    }
}
