/*
 * Runs one of five classroom network actions on an AsyncTask, chosen by the action string:
 * downloading and opening a handout PDF, sending a bug report, fetching a session key, loading the
 * handout list, or posting a question to experts. onPreExecute checks connectivity and sets
 * isConnected, which gates both doInBackground and onPostExecute, so an offline run does no
 * network work and changes no UI. doInBackground does the request and leaves its outcome in the
 * returned string or in the fields file, parsedHandouts and hasError. onPostExecute reads these on
 * the main thread to show dialogs, save the session, or hand results to the calling activity,
 * which it reaches by casting the context to the type each action expects.
 */
package app.network;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.amazonaws.AmazonClientException;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.AllClassroomHandoutsActivity;
import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;
import com.garritia.selmetro.app.activity.mains.MainPrelimsVideoDiscussion;
import com.garritia.selmetro.app.activity.support.SharePdfFiles;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimeZone;

import app.preferences.MaterialType;
import app.preferences.PrefKey;
import app.preferences.PrefType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.compose.NetworkClient;
import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.calendar.format.TimeUtils;
import app.model2.ResourceInfo;
import callbacks2.ActionCallback;
import app.storage.AppStorage;
import app.storage.LoginPreferences;
import app.security.session.SessionCrypto;
import download.DownloadManager2;
import app.dialog.LoadingDialog;

public final class ClassroomRequestTask extends AsyncTask<String, Void, String> {
    public String action;
    public Context context;
    /**
     * isConnected is set true only in onPreExecute; hasError is set by the client-exception catch
     * in doInBackground and cleared once its dialog has been shown.
     */
    public Boolean hasError = false, showProgress = false, isConnected=false;
    public File file;
    public MaterialType materialType;
    public LoadingDialog progressDialog;
    public ActionCallback pdfListener;
    /**
     * Used only by gettingKey, which sets its zone to GMT+05:30 before formatting the login
     * timestamp.
     */
    public SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss");
    /**
     * Stays null unless the allHandouts response was parsed as far as its result array;
     * onPostExecute treats null as a signal to keep the activity's existing list.
     */
    private ArrayList<ResourceInfo> parsedHandouts;

    /**
     * Escapes a value for the single-quoted report text built in doInBackground. Backslashes are
     * doubled first, so the backslashes added for quotes are not doubled again; for example it's
     * becomes it\'s and a"b becomes a\"b. A null value becomes the text null.
     */
    private static String quoteValue(Object value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
    }

    public ClassroomRequestTask(String action, Context context, Boolean showProgress) {
        // pdfListener is set only for SharePdfFiles contexts; the gettingKey action calls its
        // onAction after saving the session.
        if (context instanceof SharePdfFiles)
            pdfListener = ((ActionCallback) context);

        this.action = action;
        this.context = context;
        this.showProgress = showProgress;
        // The pdf action passes materialType to the download and the file lookup, and it is a
        // public field, so it can be assigned after construction and before execute().
        materialType = null;
    }

    @Override
    public final void onPreExecute() {
        // Connectivity is sampled once here; when offline, isConnected stays false and the later
        // steps do nothing.
        if (ConnectivityReceiver.isConnected()) {
            if (showProgress) {
                LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(context);
                builder.cancelable = false;
                builder.canceledOnTouchOutside = false;
                builder.message = "Please Wait...";
                builder.prepare();
                progressDialog = builder.build();
                progressDialog.show();
            }
            isConnected = true;
        } else {
            // gettingKey and reportBug run without user-facing feedback, so they skip the offline
            // alert.
            if (!action.equals("gettingKey") && !action.equals("reportBug")) {
                new AlertDialog.Builder(context)
                        .setMessage(context.getResources().getString(R.string.no_internet_connection))
                        .setNegativeButton(android.R.string.ok, new ClassroomDismissListener())
                        .show();
            }
        }
    }

    @Override
    public final String doInBackground(String... params) {
        // The empty string is the default result, so actions that set nothing else still reach
        // onPostExecute with a non-null value and pass its null check.
        String responseString = "";
        if (isConnected) {
            try {
                String JSONString;
                switch (this.action) {
                    case "pdf":
                        // params[0], [1] and [2] go to the download, and [2] also names the stored
                        // file that onPostExecute opens if it exists.
                        DownloadManager2.startDownload(context, materialType, params[0], params[1], params[2], "pdf");
                        file = AppStorage.getFile(materialType, params[2]);
                        break;

                    case "reportBug":
                        HashMap<String, String> postDataParams = new HashMap<>();
                        // Builds a single-quoted object text by hand: params[0] is the list,
                        // params[1] the class and params[2], when present, a url. Those values and
                        // the user name go through quoteValue.
                        JSONString = "{'build_type':'release','app_version':'" + String.valueOf(109) + "',";
                        JSONString += "'model_name':'" + Build.MODEL + "',";
                        JSONString += "'class':'" + quoteValue(params[1]) + "',";
                        JSONString += "'list':'" + quoteValue(params[0]) + "',";
                        if (params.length > 2)
                            JSONString += "'url':'" + quoteValue(params[2]) + "',";
                        LoginPreferences loginPreferences = LoginPreferences.getInstance(
                                context);
                        PrefType prefType = PrefType.STRING;
                        PrefKey prefKey = PrefKey.CLASSROOM_ACTIVITY_PID;
                        JSONString += "'package_id':'" + loginPreferences.getValue(prefType,
                                prefKey) + "',";
                        JSONString += "'name':'" + quoteValue(DatabaseHelper.getUser().get("name")) + "',";
                        JSONString += "'mid':'" + DatabaseHelper.getUser().get("uid") + "',";
                        JSONString += "'email_id':'" + DatabaseHelper.getUser().get("email") + "'";
                        JSONString += "}";
                        // The report text goes in the data field, with the stored session id sent
                        // beside it.
                        postDataParams.put("data", JSONString);
                        postDataParams.put("session_id", (String) DatabaseHelper.getUser().get("session_id"));
                        responseString = NetworkClient.postRequest(ApiEndpoints.bugReportUrl, postDataParams, 1);
                        break;

                    case "gettingKey":
                        try {
                            // params[0] is the full URL. Any failure is printed and leaves the
                            // result empty, so the JSON parse in onPostExecute fails and Log.conf
                            // is written as true.
                            responseString = NetworkClient.getRequest(1, params[0], true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case "allHandouts":
                        // params[0] is appended to the package handouts URL.
                        String responseStr = NetworkClient.getRequest(1, ApiEndpoints.classroomHandoutsPackageUrl + params[0], true);
                        try {
                            JSONObject json = new JSONObject(responseStr);
                            JSONArray result = json.getJSONArray("result");
                            result.length();
                            // The list is created only after the result array is found. If a later
                            // item lacks pdf_config, getJSONObject throws and the list keeps the
                            // items parsed before it.
                            parsedHandouts = new ArrayList<>();
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject eachObj = result.getJSONObject(i);
                                String date = eachObj.optString("date");
                                long inMilliseconds = 0;
                                if (date != null)
                                    inMilliseconds = TimeUtils.getUTCDateFromDatetimeString(date);
                                // Each item maps title, loc, lecture_id, section_name, file_size
                                // (0 when absent), the date in milliseconds and the required
                                // pdf_config object into a ResourceInfo.
                                ResourceInfo content = new ResourceInfo(String.valueOf(eachObj.optString("title")), String.valueOf(eachObj.optString("loc")), String.valueOf(eachObj.optString("lecture_id")), String.valueOf(eachObj.optString("section_name")), eachObj.optInt("file_size"), inMilliseconds, eachObj.getJSONObject("pdf_config"));
                                parsedHandouts.add(content);
                            }
                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                        }
                        break;

                    case "ttequery":
                        HashMap<String, String> params1 = new HashMap<>();
                        JSONObject jo;
                        try {
                            // params[0] is a JSON object, and each of its keys becomes a form
                            // field whose value is sent as a string; for example {"q":"hi","v":3}
                            // posts q=hi and v=3.
                            jo = new JSONObject(params[0]);
                            Iterator<String> keysItr = jo.keys();
                            while (keysItr.hasNext()) {
                                String key = keysItr.next();
                                params1.put(key, jo.optString(key));
                            }
                            responseStr = NetworkClient.postRequest(ApiEndpoints.talkToExpertsAltUrl, params1, 1);
                            JSONObject res = new JSONObject(responseStr);
                            res = res.getJSONObject("response");
                            // Only a response.msg of exactly Success counts. In that case
                            // params[1], the text to display, becomes the result for
                            // onPostExecute.
                            if (res.optString("msg").equals("Success"))
                                responseString = params[1];
                            else
                                responseString = "FailureHoGayaBoss";
                        } catch (Exception e) {
                            e.printStackTrace();
                            responseString = "FailureHoGayaBoss";
                        }
                        break;
                }
            } catch (AmazonClientException este) {
                este.getMessage();
                este.printStackTrace();
                hasError = true;
                responseString = este.getMessage() + " -- " + este.getLocalizedMessage();
            }
        }
        return responseString;
    }

    @Override
    public final void onPostExecute(String result) {
        // All result handling runs inside this try, so a failed cast of the context or an error in
        // an activity callback is printed rather than thrown.
        try {
            if (isConnected) {
                // The progress dialog exists only when showProgress was true and the device was
                // online at the start.
                if (showProgress && progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                if (hasError) {
                    new AlertDialog.Builder(context)
                            .setMessage(context.getResources().getString(R.string.amazon_client_exception))
                            .setNegativeButton(android.R.string.ok, new PdfDismissListener())
                            .show();
                    hasError = false;
                } else if (result != null) {
                    switch (this.action) {
                        case "pdf": {
                            if (result.equals("s3Exception"))
                                return;

                            // Opens the downloaded file through a chooser for application/pdf, and
                            // NO_HISTORY keeps the viewer out of the back stack. A missing file is
                            // reported as a connection failure.
                            if (file.exists()) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                Intent newIntent = Intent.createChooser(intent, "Open File");
                                try {
                                    context.startActivity(newIntent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(context, "You do not have a PDF Reader.", Toast.LENGTH_SHORT).show();
                                }
                            } else
                                Toast.makeText(context, "Connection could not be established.", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        case "gettingKey": {
                            try {
                                Calendar currenttime = Calendar.getInstance();
                                // The timestamp saved with the session is the current time,
                                // written as yyyy.MM.dd_HH:mm:ss in GMT+05:30.
                                df.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
                                String formattedDate = df.format(currenttime.getTime());
                                JSONObject obj = new JSONObject(result);

                                // Existing users are removed, so the session_id from the response
                                // belongs to the only stored user, and the other saved fields are
                                // empty strings. Log.conf holds false after success and true after
                                // any failure in this block. onAction runs only after both writes.
                                DatabaseHelper.getInstance(context).clearUsers();
                                DatabaseHelper.getInstance(context).saveUser("", "", "", formattedDate, obj.getString("session_id"), "");
                                AppStorage.writeFile(context, "false", "Log.conf");
                                pdfListener.onAction();
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppStorage.writeFile(context, "true", "Log.conf");
                            }
                            // Cleared after both success and failure of the key handling.
                            SessionCrypto.accountBlocked = false;
                            break;
                        }
                        case "ttequery": {
                            // doInBackground returns this marker when the query was not accepted
                            if (result.equals("FailureHoGayaBoss"))
                                Toast.makeText(context, "Your query could not be submitted.", Toast.LENGTH_SHORT).show();
                            else {
                                // Accepted text goes to the video screen as a question or to the
                                // discussion screen as a chat message; any other context gets
                                // nothing.
                                if (context instanceof ClassroomVideoActivity)
                                    ((ClassroomVideoActivity) context).addQuestion(result);
                                else if (context instanceof MainPrelimsVideoDiscussion)
                                    ((MainPrelimsVideoDiscussion) context).addChatMessage(result);
                            }
                            break;
                        }
                        case "reportBug":
                            break;
                        case "allHandouts":
                            // A null parsedHandouts means parsing stopped before the result array,
                            // so the activity keeps its old list. showHandouts is called either
                            // way, and the cast assumes the context is
                            // AllClassroomHandoutsActivity.
                            if (parsedHandouts != null) {
                                ((AllClassroomHandoutsActivity) context).handouts.clear();
                                ((AllClassroomHandoutsActivity) context).handouts.addAll(parsedHandouts);
                            }
                            ((AllClassroomHandoutsActivity) context).showHandouts();
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
