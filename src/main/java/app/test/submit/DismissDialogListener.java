/*
 * View click handler whose only action is to dismiss the AlertDialog it was built with, whichever
 * view it is attached to.
 */
package app.test.submit;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissDialogListener implements View.OnClickListener
{
    public final AlertDialog dialog;

    public DismissDialogListener(AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        this.dialog.dismiss();
    }
}
