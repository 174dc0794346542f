/*
 * Shows an information dialog titled "Flexibility" when a view it is attached to is tapped. It
 * keeps only the FreeCourseAdapter, whose context hosts the dialog, and builds a new LoadingDialog
 * on every click.
 */
package app.courses2;

import android.view.View;

import app.api2.ApiEndpoints;
import app.dialog.LoadingDialog;

public final class AddOnFlexibilityClickListener implements View.OnClickListener {

    public final FreeCourseAdapter adapter;

    public AddOnFlexibilityClickListener(FreeCourseAdapter freeCourseAdapter) {
        this.adapter = freeCourseAdapter;
    }

    @Override
    public final void onClick(View view) {
        LoadingDialog.ProgressDialogBuilder progressDialogBuilder = new LoadingDialog.ProgressDialogBuilder(this.adapter.context);
        progressDialogBuilder.title = "Flexibility";
        // The body text is the static ApiEndpoints.thumbnailFolder value, read when the click
        // happens.
        progressDialogBuilder.message = ApiEndpoints.thumbnailFolder;
        progressDialogBuilder.buttonText = "OK";
        LoadingDialog loadingDialog = new LoadingDialog(progressDialogBuilder);
        loadingDialog.show();
    }
}
