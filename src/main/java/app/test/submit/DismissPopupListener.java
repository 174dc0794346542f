/*
 * View click handler that dismisses the AlertDialog held from construction;
 * ConfirmSubmitClickListener attaches it to the popup's no button.
 */
package app.test.submit;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissPopupListener implements View.OnClickListener
{
    public final AlertDialog dialog;

    public DismissPopupListener(AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        this.dialog.dismiss();
    }
}
