/*
 * Shows an information dialog titled "Mode" for an AddOnCoursesAdapter row. The dialog is built
 * anew on each click from the owner's context, with ApiEndpoints.noteFolder as its text.
 */
package app.courses2;

import android.view.View;

import app.api2.ApiEndpoints;
import app.dialog.LoadingDialog;

public final class ModeInfoClickListener implements View.OnClickListener {

    public final AddOnCoursesAdapter owner;

    public ModeInfoClickListener(AddOnCoursesAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(owner.context);
        builder.title = "Mode";
        builder.message = ApiEndpoints.noteFolder;
        builder.buttonText = "OK";
        LoadingDialog dialog = new LoadingDialog(builder);
        dialog.show();
    }
}
