/*
 * Dialog button handler that dismisses the dialog whichever button was pressed and ignores the
 * button index.
 */
package app.network;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
