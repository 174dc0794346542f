/*
 * Decides what happens when a user opens a test: once test details arrive, it either tells the
 * caller it is ready or, when waitForConnectivity is set, fetches the user's status for that test
 * in the background. Status 0 or 1 leads to a server time fetch and then launches StartTest with
 * the remaining time; any other status goes through date validation and ends in an
 * already-attempted dialog, a LightResultActivity or a ResultFragment. Fetched values sit in the
 * handler's fields and are read by the later callbacks, so one handler serves one test at a time.
 */
package widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.auth.ServerTimeHelper;
import app.calendar.format.TimeUtils;
import app.dialog.LoadingDialog;
import app.model.TestDetails;
import app.result.ResultFragment;
import app.ui.compose.NetworkClient;

import com.garritia.selmetro.app.activity.prelims.LightResultActivity;
import com.garritia.selmetro.app.activity.prelims.PreliminaryTestActivity;
import com.garritia.selmetro.app.activity.test.StartTest;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

import java.util.Date;

import org.json.JSONObject;

public final class TestStartHandler implements ServerTimeHelper.TimeCheckCallback {
    /**
     * Called only when waitForConnectivity is false, and skipped if null.
     */
    public Callback listener;
    public Context context;
    /**
     * Replaced by onTestInfoLoaded; its packageId, testId, testName, testDuration and resultDate
     * feed the status request, the intents and the date check.
     */
    public TestDetails testInfo = new TestDetails();
    /**
     * When true, onTestInfoLoaded fetches the test status instead of calling the listener.
     */
    public boolean waitForConnectivity = false;
    /**
     * Filled by FetchStatusTask, duration from testInfo and the rest from the server reply, then
     * read by the time callbacks; empty strings until then.
     */
    public String status = "", appearedOn = "", remoteAddr = "", duration = "", noteFlag = "";
    /**
     * When set, StartTest is launched through this fragment so its result returns with request
     * code 201.
     */
    public Fragment fragment = null;

    public interface Callback {
        void onReady();
    }

    public TestStartHandler(Context context, Callback callback) {
        this.context = context;
        this.listener = callback;
    }

    /**
     * Stores the test, then picks the path; with no connection it only shows a toast, so no status
     * fetch and no listener call happen.
     */
    public void onTestInfoLoaded(TestDetails loadedTest) {
        TestDetails testDetails = new TestDetails();
        testDetails = loadedTest;
        this.testInfo = testDetails;

        if (waitForConnectivity) {

            if (ConnectivityReceiver.isConnected()) {
                new FetchStatusTask().execute();
            } else {
                Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (listener != null) {
                listener.onReady();
            }
        }
    }

    /**
     * AsyncTask that shows a blocking wait dialog, requests the status off the main thread, then
     * branches on it back on the main thread.
     */
    public final class FetchStatusTask extends AsyncTask<Void, Void, Void> {
        public LoadingDialog progressDialog;
        private boolean fetchFailed = false;

        @Override
        public final void onPreExecute() {
            // The dialog cannot be cancelled by back or an outside touch, so the user waits until
            // onPostExecute dismisses it.
            final LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(context);
            builder.cancelable = false;
            builder.canceledOnTouchOutside = false;
            builder.message = "Please wait...";
            builder.prepare();
            progressDialog = builder.build();
        }

        @Override
        public final Void doInBackground(Void... voids) {
            try {

                // The query appends package_id, test_id and mid, the stored user's uid, to the
                // status endpoint URL.
                String encoded = NetworkClient.makeRequest(1, ApiEndpoints.studentTestStatusUrl +
                        "package_id=" + testInfo.packageId +
                        "&test_id=" + testInfo.testId +
                        "&mid=" + (String) DatabaseHelper.getUser().get("uid"), true);
                JSONObject jSonObject = new JSONObject(encoded);
                // A non-JSON reply or missing result, status, appeared_on or remote_addr throws
                // and is caught below; note_flag falls back to an empty string.
                JSONObject result = jSonObject.getJSONObject("result");
                status = result.getString("status");
                appearedOn = result.getString("appeared_on");
                remoteAddr = result.getString("remote_addr");
                noteFlag = result.optString("note_flag");
            } catch (Exception e) {
                e.printStackTrace();
                fetchFailed = true;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            // duration is copied from testInfo before the failure check, since the fetch itself
            // never sets it and onTimeFetched needs it.
            duration = testInfo.testDuration;
            String status = TestStartHandler.this.status;
            DatabaseHelper.getInstance(context);
            String userId = (String) DatabaseHelper.getUser().get("uid");
            String duration = TestStartHandler.this.duration;

            try {
                // An exception from dismiss is only printed, so result handling still runs.
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fetchFailed) {
                Toast.makeText(context, "Unable to fetch test status", Toast.LENGTH_SHORT).show();
                return;
            }
            // Status "0" or "1" starts the test after fetching server time; any other value
            // goes to result date validation.
            if (status.equals("0") || status.equals("1")) {
                // Remaining time is computed from the server's date rather than the device clock;
                // this handler is handed in as the task's callback.
                ServerTimeHelper.FetchServerTimeTask serverTimeTask = new ServerTimeHelper.FetchServerTimeTask();
                serverTimeTask.callback = TestStartHandler.this;
                serverTimeTask.context = context;
                serverTimeTask.execute();
            } else {
                // Passes this handler and testInfo.resultDate to the validation task.
                new ServerTimeHelper.ValidateDateTask(TestStartHandler.this, context).execute(testInfo.resultDate);
            }
        }
    }

    /**
     * Builds the StartTest intent from the server date and the fields filled by FetchStatusTask.
     */
    @Override
    public void onTimeFetched(Date currentDate) {
        Intent intent = new Intent(context, StartTest.class);
        // duration is parsed as a long, so a non-numeric testDuration throws
        // NumberFormatException; every whitespace run is then removed from the formatted text.
        String testDuration = TimeUtils.formatDuration(Long.parseLong(duration), Boolean.TRUE);
        testDuration = testDuration.replaceAll("\\s+", "");

        // Remaining time is derived from the server date, the appeared_on stamp and the compacted
        // duration.
        intent.putExtra("T_REM_TIME", PreliminaryTestActivity.computeRemainingTime(currentDate, appearedOn, testDuration));
        intent.putExtra("T_DURATION", testDuration);
        DatabaseHelper.getInstance(context);
        intent.putExtra("M_ID", (String) DatabaseHelper.getUser().get("uid"));
        intent.putExtra("P_ID", testInfo.packageId);
        intent.putExtra("T_NAME", testInfo.testName);
        intent.putExtra("T_ID", testInfo.testId);
        intent.putExtra("fromTest", true);

        // The fetched status fields are copied onto testInfo before it goes into the intent, so
        // StartTest receives them inside "model".
        testInfo.status = status;
        testInfo.appearedOn = appearedOn;
        testInfo.remoteAddr = remoteAddr;
        intent.putExtra("model", testInfo);

        // If the test be opened from a fragment, start activity for result.
        if (fragment != null) {
            // Request code 201 is what the fragment sees in onActivityResult when StartTest
            // finishes.
            fragment.startActivityForResult(intent, 201);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * When deserved is true, shows a dialog with the attempt time and the result date; otherwise
     * opens the result, as LightResultActivity when note_flag is "true" and as a ResultFragment
     * otherwise.
     */
    @Override
    public void onTimeValidated(String resultDate, Boolean deserved, String timeServer) {
        if (deserved) {
            // Both stamps are parsed as yyyy-MM-dd HH:mm:ss and shown as dd MMM yyyy h:mm a.
            String dialogMsg = "You have already given this test on " + TimeUtils.convertStringFormat(appearedOn, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy h:mm a") + " Result will be declared";
            // A resultDate of "None", in any letter case, gives the ending "in a few days" instead
            // of a date.
            if (resultDate.equalsIgnoreCase("None")) {
                dialogMsg += " in a few days";
            } else {
                dialogMsg += " on " + TimeUtils.convertStringFormat(resultDate, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy h:mm a");
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(true);
            builder.setMessage(dialogMsg);
            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
        } else {
            // noteFlag is empty when the reply had no note_flag, which leads to the ResultFragment
            // path.
            if (noteFlag.equals("true")) {
                //open Lightening result activity
                Intent lightResultIntent = new Intent();
                lightResultIntent.setClass(context, LightResultActivity.class);
                lightResultIntent.putExtra("tid", testInfo.testId);
                lightResultIntent.putExtra("tname", testInfo.testName);
                lightResultIntent.putExtra("pid", testInfo.packageId);
                context.startActivity(lightResultIntent);
            } else {
                // The cast requires context to be an AppCompatActivity; any other context throws
                // ClassCastException here.
                androidx.fragment.app.FragmentActivity homeActivity = (AppCompatActivity) context;
                ResultFragment result_frag = new ResultFragment();
                Bundle resultBundle = new Bundle();
                resultBundle.putString("pid", testInfo.packageId);
                resultBundle.putString("tid", testInfo.testId);
                resultBundle.putString("tname", testInfo.testName);
                result_frag.setArguments(resultBundle);
                // Shown as a dialog through the activity's support fragment manager, carrying pid,
                // tid and tname in its arguments.
                result_frag.show(homeActivity.getSupportFragmentManager(), result_frag.getTag());
            }
        }
    }
}
