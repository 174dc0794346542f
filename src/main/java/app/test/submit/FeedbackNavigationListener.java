/*
 * Click handler that closes the dialog and the question screen. It then opens the feedback screen
 * with the test's identifiers when a connection is available, or shows a no-internet toast
 * otherwise.
 */
package app.test.submit;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.support.GenericFeedback;
import com.garritia.selmetro.app.activity.test.SampleQuestion;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

public final class FeedbackNavigationListener implements View.OnClickListener
{
    public final SampleQuestion activity;
    public final AlertDialog dialog;

    public FeedbackNavigationListener(SampleQuestion sampleQuestion, AlertDialog dialog)
    {
        this.activity    = sampleQuestion;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        // The activity is finished before the connection check, so when offline the user is left
        // on the screen beneath with only the toast.
        activity.finish();
        if (ConnectivityReceiver.isConnected()) {
            Intent intent = new Intent(activity, GenericFeedback.class);
            intent.putExtra("Case", "PT_Test");
            // Each id is copied from the intent that launched the question screen; a missing extra
            // is passed on as null.
            intent.putExtra("PID", activity.getIntent().getStringExtra("PACKAGE_ID"));
            intent.putExtra("MID", activity.getIntent().getStringExtra("MEMBER_ID"));
            intent.putExtra("TID", activity.getIntent().getStringExtra("TEST_ID"));
            intent.putExtra("TNAME", activity.getIntent().getStringExtra("TEST_NAME"));
            intent.putExtra("RESULT_DATE", activity.getIntent().getStringExtra("RESULT_DATE"));
            activity.startActivity(intent);
            this.dialog.dismiss();
        } else {
            Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }
}
