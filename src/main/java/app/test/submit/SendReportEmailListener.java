/*
 * Dialog button handler that offers a send chooser with a preset email report naming the test and
 * package ids, then closes the dialog and the test instructions activity.
 */
package app.test.submit;

import android.content.DialogInterface;
import android.content.Intent;

import com.garritia.selmetro.app.activity.test.TestInstructions;

public final class SendReportEmailListener implements DialogInterface.OnClickListener
{
    public final TestInstructions activity;

    public SendReportEmailListener(TestInstructions testInstructions)
    {
        this.activity = testInstructions;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/html");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"reports@app.example"});
        // The ids come from the launching intent; a missing one appears as the text null in the
        // body.
        intent.putExtra("android.intent.extra.TEXT", "Test duration in this test is 0 minutes. Test ID : " + this.activity.getIntent().getStringExtra("TEST_ID") + ". Package ID = " + this.activity.getIntent().getStringExtra("PACKAGE_ID"));
        intent.putExtra("android.intent.extra.SUBJECT", "PT Test");
        // A chooser is used, so the user picks the app that sends it.
        this.activity.startActivity(Intent.createChooser(intent, "Send Email"));
        dialogInterface.dismiss();
        this.activity.finish();
    }
}
