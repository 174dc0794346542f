/*
 * Dialog button handler that first dismisses the dialog and then finishes the test instructions
 * activity given to its constructor, so one press closes both.
 */
package app.test.submit;

import android.content.DialogInterface;

import com.garritia.selmetro.app.activity.test.TestInstructions;

public final class CloseTestInstructionsListener implements DialogInterface.OnClickListener
{
    public final TestInstructions activity;

    public CloseTestInstructionsListener(TestInstructions testInstructions)
    {
        this.activity = testInstructions;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        dialogInterface.dismiss();
        this.activity.finish();
    }
}
