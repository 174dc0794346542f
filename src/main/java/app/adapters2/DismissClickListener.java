/*
 * Dismisses the dialog it is attached to, whichever button was pressed, and keeps no state.
 */
package app.adapters2;

import android.content.DialogInterface;

public final class DismissClickListener implements android.content.DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
