/*
 * Shows an information dialog titled "Language" for an AddOnCoursesAdapter row. The dialog is
 * built anew on each click from the owner's context, with ApiEndpoints.avatarFolder as its text.
 */
package app.courses2;

import android.view.View;

import app.api2.ApiEndpoints;
import app.dialog.LoadingDialog;

public final class LanguageInfoClickListener implements View.OnClickListener {

    public final AddOnCoursesAdapter owner;

    public LanguageInfoClickListener(AddOnCoursesAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(owner.context);
        builder.title = "Language";
        builder.message = ApiEndpoints.avatarFolder;
        builder.buttonText = "OK";
        LoadingDialog dialog = new LoadingDialog(builder);
        dialog.show();
    }
}
