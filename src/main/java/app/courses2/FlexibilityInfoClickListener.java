/*
 * Shows an information dialog titled "Flexibility" for an AddOnCoursesAdapter row. The dialog is
 * built anew on each click from the owner's context, with ApiEndpoints.thumbnailFolder as its text
 * and an OK button label.
 */
package app.courses2;

import android.view.View;

import app.api2.ApiEndpoints;
import app.dialog.LoadingDialog;

public final class FlexibilityInfoClickListener implements View.OnClickListener {

    public final AddOnCoursesAdapter owner;

    public FlexibilityInfoClickListener(AddOnCoursesAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(owner.context);
        builder.title = "Flexibility";
        builder.message = ApiEndpoints.thumbnailFolder;
        builder.buttonText = "OK";
        LoadingDialog dialog = new LoadingDialog(builder);
        dialog.show();
    }
}
