/*
 * Runs one named request per instance off the UI thread and routes its outcome back to the screen
 * that started it. onPreExecute checks connectivity, may show a loading dialog, and sets the
 * connected flag that gates both later stages. doInBackground switches on requestKind, calls
 * NetworkClient and parses the JSON reply. It then either returns a string or writes results into
 * static fields or the hosting context. onPostExecute switches on the same kind to deliver that
 * string, launch a screen or prune pending requests. The amazonError and genericError flags carry
 * worker failures across, and many branches cast context, so each kind must start from the
 * activity type it expects.
 */
package app.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.amazonaws.AmazonClientException;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.BaseClassroomActivity;
import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;
import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;
import com.garritia.selmetro.app.activity.classroom.assignments.ClassroomAssignmentUploadActivity;
import com.garritia.selmetro.app.activity.classroom.assignments.SubmittedAssignmentsActivity;
import com.garritia.selmetro.app.activity.classroom.assignments.TypeAssignmentAnswerActivity;
import com.garritia.selmetro.app.activity.doubts.AllClassDoubtsActivity;
import com.garritia.selmetro.app.activity.doubts.AllPrelimsDoubtsListViewActivity;
import com.garritia.selmetro.app.activity.mains.MainPrelimsVideoDiscussion;
import com.garritia.selmetro.app.activity.mains.MainsAnswerScriptUploadActivity;
import com.garritia.selmetro.app.activity.mains.MainsGoodCopiesActivity;
import com.garritia.selmetro.app.activity.mains.MainsSection;
import com.garritia.selmetro.app.activity.mains.MainsTestPerformanceActivity;
import com.garritia.selmetro.app.activity.prelims.PreliminaryResultActivity;
import com.garritia.selmetro.app.activity.resources.SearchingVideos;
import com.garritia.selmetro.app.activity.support.NewComplain;
import com.garritia.selmetro.app.activity.support.ReportAnIssue;
import com.garritia.selmetro.app.activity.support.terms.TermsAndConditionsActivity;
import com.garritia.selmetro.app.activity.test.StartTest;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.homeScreen.Calendar.CalendarActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import app.types.AirItem;
import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.calendar.format.TimeUtils;
import app.classroom.receivers.NetworkChangeReceiver;
import app.dialog.LoadingDialog;
import exams.StudentRank;
import exams.MainsTest;
import app.model.TestRecord;
import app.model.ItemHolder;
import app.model2.LabeledText;
import app.model2.MediaItem;
import app.model2.Post;
import app.model2.Preferences;
import app.model2.Review;
import app.model2.BooleanFlags;
import performance.PerformanceFragment;
import app.preferences.Level;
import app.preferences.PendingRequest;
import app.preferences.VideoCategory;
import app.question.ClassroomProgramsFragment;
import app.splash.SplashFragment;
import app.storage.LoginPreferences;
import kotlin.collections.ArraysKt;
import app.ui.compose.NetworkClient;
import widgets.ViewUtils2;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silences the StaticFieldLeak warning for keeping a Context in a field of an AsyncTask; the
 * context is held for the whole task, including onPostExecute, where many branches cast it to one
 * specific activity class.
 */
@SuppressLint("StaticFieldLeak")
public final class RemoteRequestTask extends AsyncTask<String, String, String>
{
    /**
     * Must be the activity class the chosen kind casts to, for example ClassroomVideoActivity for
     * VideoSelfTest or MainsTestPerformanceActivity for mainsTest. A mismatch inside
     * doInBackground ends in its generic catch, while most casts in onPostExecute sit outside any
     * try.
     */
    public Context context;
    /**
     * Picks the switch branch in doInBackground, onProgressUpdate and onPostExecute, so the same
     * string must match in all three. An unknown kind makes doInBackground return "" and
     * onPostExecute fall to its default, doing nothing. A null kind makes the string switch throw
     * NullPointerException, which the final catch turns into genericError.
     */
    public String requestKind = "";
    /**
     * Boxed flag that is unboxed in onPreExecute when online and again in onPostExecute, so it
     * must not be null; it also decides the saveWatchedTill return value.
     */
    public  Boolean showDialog;
    /**
     * Only when this is true and the dialog was actually built does cancelling the dialog cancel
     * the task as well.
     */
    public  Boolean cancelable  =  false;
    public String loadingMessage = "Loading...";
    /**
     * Null until onPreExecute builds it; it stays null when showDialog is false or the builder
     * throws, and the dismissal in onPostExecute sits in a try that catches the resulting
     * exception.
     */
    public LoadingDialog progressDialog;

    /**
     * Set only by the AWS client exception catch in doInBackground; onPostExecute checks it before
     * genericError, shows a toast, calls callback.onError() and clears it, skipping the kind's own
     * handling.
     */
    public Boolean amazonError = false;
    /**
     * Set only by the final catch-all in doInBackground. JSONException and NumberFormatException
     * escaping a branch do not set it, so those failures still reach the kind's normal
     * onPostExecute branch with "".
     */
    public Boolean genericError = false;

    /**
     * Formats the session timestamp as year.month.day_hour:minute:second. onPostExecute sets its
     * zone to the fixed GMT+05:30 offset before each use, so the stored value does not follow the
     * device zone; SimpleDateFormat is not thread-safe, and this instance is only used on the UI
     * thread.
     */
    public SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss");

    /**
     * Set only in onPreExecute when ConnectivityReceiver reports a connection. While false,
     * doInBackground returns "" without any request and onPostExecute does nothing at all, so no
     * callback fires for an offline run.
     */
    public  Boolean connected  = false;

    /**
     * Optional listener the caller assigns after construction: onError fires for either error
     * flag, onDownloadProblem after a reportDownloadProblem request; a null callback is skipped.
     */
    public  RequestCallback callback;

    /**
     * Copies each top-level key of a JSON object into a String map through optString, so numbers
     * and booleans become text and nested objects or arrays become their JSON source:
     * {"q":"exam","n":3} gives q→exam and n→"3". Malformed input throws JSONException to the
     * caller; in the searching branch that reaches doInBackground's JSONException catch, which
     * returns "".
     */
    public static HashMap jsonToMap(String str) throws  JSONException{
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject json = new JSONObject(str);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.optString(key));
            String value = json.optString(key);
        }
        return map;
    }

    /**
     * Keeps the defaults: not cancelable and the "Loading..." dialog text.
     */
    public RemoteRequestTask(Context context, String kind, Boolean show)
    {
        this.context = context;
        this.requestKind=kind;
        this.showDialog=show;
    }

    /**
     * Full form: message replaces the default dialog text, and cancelable ties cancelling the
     * dialog to cancelling the task.
     */
    public RemoteRequestTask(Context context, String kind, Boolean show, Boolean cancelable, String message)
    {
        this.cancelable = cancelable;
        this.context = context;
        this.requestKind = kind;
        this.showDialog = show;
        this.loadingMessage = message;
    }

    /**
     * Runs on the UI thread before doInBackground. Online, it records connected and may build the
     * loading dialog; offline, it shows a no-internet alert and leaves connected false, which
     * turns both later stages into no-ops.
     */
    @Override
    public final void onPreExecute()
    {
        if(ConnectivityReceiver.isConnected()){
            connected = true;
            if (showDialog) {
                try {
                    // The builder is filled field by field and prepare() runs before build(). A
                    // LoadingDialogException from this block cancels the task, so doInBackground
                    // sees isCancelled() and returns "", and AsyncTask calls onCancelled instead
                    // of onPostExecute.
                    LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(context);
                    builder.message = loadingMessage;
                    builder.cancelable = cancelable;
                    builder.indeterminate = false;
                    builder.prepare();
                    progressDialog= builder.build();
                } catch (LoadingDialog.LoadingDialogException e) {
                    cancel(true);
                }
                // The null check covers a failed build, where there is no dialog to attach the
                // cancel listener to.
                if (cancelable && progressDialog != null) {
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // cancel(true) may interrupt the worker; the loops in doInBackground
                            // stop at their next isCancelled() check, and onPostExecute is
                            // skipped.
                            cancel(true);
                        }
                    });
                }
            }
        }
        else {
            // The OK button gets a DismissDialogListener; any exception while building or showing
            // this alert is printed and otherwise ignored.
            try {
                new AlertDialog.Builder(context).setMessage(context.getResources().getString(R.string.no_internet_connection))
                        .setNegativeButton(android.R.string.ok, new DismissDialogListener()).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Runs on a worker thread. The positional meaning of data depends on requestKind, as noted per
     * branch, and the returned string goes to onPostExecute. AWS client failures return the
     * message text and set amazonError; JSONException and NumberFormatException escaping a branch
     * return ""; any other exception sets genericError and returns "". Several branches write into
     * activity fields and static collections from this thread.
     */
    @Override
    public final String doInBackground(final String... data)
    {
        // No network work happens when onPreExecute found no connection or the task is already
        // cancelled; the method then returns "".
        if (connected&&!isCancelled()) {

        try {
            String url, response;
            switch(requestKind) {
                // data[0] is the points URL and data[1] the tests URL. The second request runs
                // only when the first reply is non-empty. Each finished part is published as a
                // tag, PointsTab, LastTest, Tests or Error_Tests, so notifyHomeTab can update that
                // section of PerformanceFragment as soon as it is ready.
                case "PerformanceDetails": {
                    response = NetworkClient.get(data[0], true);
                    if (response != null && !response.equals("")) {
                        try {
                            // The reply is parsed twice to reach result[0].classroom[0] and
                            // result[0].AIR[0]. A missing array or an empty list throws
                            // JSONException, whose handler below still publishes PointsTab.
                            JSONObject classroomJson = new JSONObject(response).getJSONArray("result").getJSONObject(0)
                                    .getJSONArray("classroom").getJSONObject(0);
                            JSONObject airJson = new JSONObject(response).getJSONArray("result").getJSONObject(0)
                                    .getJSONArray("AIR").getJSONObject(0);
                            PerformanceFragment.classesCount = classroomJson.optInt("total_video");
                            PerformanceFragment.classesWatched = classroomJson.optInt("total_watched");
                            PerformanceFragment.classesPoints = classroomJson.optInt("total_score");
                            classroomJson.optInt("max_score");
                            // total_points may be decimal text, so it is parsed as a double and
                            // truncated: " 12.7 " becomes 12. A blank or non-numeric value throws
                            // NumberFormatException, which the inner catch does not handle; it
                            // escapes to the outer catch, no tag is published and the tests
                            // request is never made.
                            PerformanceFragment.airPoints = Double.valueOf(Double.parseDouble(airJson.optString("total_points").trim())).intValue();
                            PerformanceFragment.airEpisodeCount = airJson.optInt("total_heard");
                            publishProgress("PointsTab");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            publishProgress("PointsTab");
                        }
                        // A JSONException in this block is only printed and the method still
                        // returns the non-empty marker. A NumberFormatException from the parse
                        // calls below escapes instead, and the method returns "".
                        String testsResponse = NetworkClient.get(data[1], true);
                        try {
                            JSONArray testsResult = new JSONObject(testsResponse).getJSONArray("result");
                            if (testsResult.length() > 0) {
                                JSONObject testsInfo = testsResult.getJSONObject(0).getJSONArray("info").getJSONObject(0);
                                JSONArray recentTests = testsResult.getJSONObject(0).getJSONArray("recent_test");
                                if (recentTests.length() > 0) {
                                    JSONObject lastTest = recentTests.getJSONObject(0);
                                    PerformanceFragment.lastTestMaxMarks = (int) lastTest.optDouble("max_marks");
                                    // Marks arrive as decimal text truncated toward zero, so score
                                    // "37.5" gives 37. Attempted is incorrect plus correct, so "4"
                                    // and "11" give 15.
                                    PerformanceFragment.lastTestMarks = (int) Double.parseDouble(lastTest.optString("score").trim());
                                    PerformanceFragment.lastTestAttempted = Integer.parseInt(lastTest.optString("incorrect").trim())
                                            + Integer.parseInt(lastTest.optString("correct").trim());
                                    PerformanceFragment.lastTestTotalQuestions = Integer.parseInt(lastTest.optString("total_questions").trim());
                                    PerformanceFragment.lastTestHeading = lastTest.optString("local_test_name").trim();
                                    PerformanceFragment.lastTestDate = lastTest.optString("appeared_on").trim();
                                    // A live test ("1" after trimming) hides its marks.
                                    PerformanceFragment.lastTestHidden = lastTest.optString("live_test").trim().equals("1");
                                    publishProgress("LastTest");
                                }
                                // The summary counts are set and Tests is published even when
                                // recent_test is empty; in that case LastTest is never published.
                                PerformanceFragment.testsCount = testsInfo.optInt("total_tests");
                                PerformanceFragment.testsTaken = testsInfo.optInt("attempted");
                                testsInfo.optInt("max_marks");
                                PerformanceFragment.testPoints = (float) testsInfo.optDouble("score");
                                publishProgress("Tests");
                            } else {
                                // An empty result array publishes Error_Tests instead of Tests and
                                // leaves the test fields as they were.
                                publishProgress("Error_Tests");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Any non-empty string here makes onPostExecute chain the AllAssignments
                        // request. Only an empty first reply, or an exception escaping to the
                        // outer catches, gives "", which leads to notifyHomeTab("Failure").
                        return "ho gaya";
                    }
                    return "";
                }
                // data[0] is the URL. The raw reply goes to onPostExecute, which stores its key
                // and secret.
                case "callingSecure":
                    return NetworkClient.get(data[0], true);
                // The request's reply is ignored and any exception swallowed, so the return value
                // depends only on showDialog. onPostExecute has no branch for this kind, so either
                // value ends in its default case.
                case "saveWatchedTill":
                    try {
                        NetworkClient.get(data[0], true);
                    } catch (Exception e) {
                        if (showDialog)
                            return "updateUI";
                        else
                            return "no";
                    }
                    if (showDialog)
                        return "updateUI";
                    else
                        return "no";
                // data[0] is the id appended to the self-test detail URL. The parsed questions and
                // solutions are written into the ClassroomVideoActivity's videoData here;
                // onPostExecute only asks that activity to refresh.
                case "VideoSelfTest": {
                    String result;
                    result = NetworkClient.get(ApiEndpoints.classroomSelfTestDetailUrl + data[0], true);
                    result.substring(0, Math.min(20, result.length()));
                    JSONArray handouts;
                    try {
                        JSONObject jObject = new JSONObject(result);
                        handouts = jObject.optJSONArray("result");

                        // An empty result returns early and keeps the questions and solutions
                        // already loaded. A missing or non-array result leaves handouts null, and
                        // the length call falls into the catch-all below, which also returns "".
                        if (handouts.length() == 0) {
                            return "";
                        }

                        ArrayList<String> questionTexts = new ArrayList<>();
                        ArrayList<String> videoSolutions = new ArrayList<>();

                        // The loop stops early on cancellation, and the partial lists built so far
                        // are still stored into videoData below.
                        int i = 0;
                        while (i < handouts.length() && !isCancelled()) {
                            JSONObject handoutJsonObject = handouts.getJSONObject(i);
                            String tempString = handoutJsonObject.optString("answer").trim();
                            String tempString2;
                            try {
                                tempString2 = handoutJsonObject.optString("second_answer");
                            } catch (Exception e) {
                                e.printStackTrace();
                                tempString2 = "";
                            }
                            // i is advanced before the labels are built, so numbering starts at 1:
                            // the first item gives "Q1 - " followed by its text.
                            i++;
                            questionTexts.add("Q" + String.valueOf(i) + " - "
                                    + handoutJsonObject.optString("question_text").trim());
                            // A solution is recorded only when the trimmed answer is non-empty and
                            // is not the literal text "null". The solution list can therefore be
                            // shorter than the question list, with gaps in its numbers. Answer "B"
                            // with second_answer "D" on the third question gives "Q3. B, D".
                            if (tempString.length() > 0 && !tempString.equals("null")) {
                                String solution = "Q" + String.valueOf(i) + ". " + tempString;
                                if (tempString2.length() > 0) {
                                    solution = solution + ", " + tempString2;
                                }
                                videoSolutions.add(solution);
                            }
                        }
                        questionTexts.size();
                        videoSolutions.toString();
                        ((ClassroomVideoActivity) context).videoData.getQuestions().clear();
                        ((ClassroomVideoActivity) context).videoData.getSolutions().clear();
                        ((ClassroomVideoActivity) context).videoData.setQuestions(questionTexts);
                        ((ClassroomVideoActivity) context).videoData.setSolutions(videoSolutions);
                        return "";
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return "";
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
                // data[0] is appended to the assignment URL together with the current user's uid.
                // The list in videoData is replaced only when the reply has at least one entry; an
                // empty reply keeps the assignments already shown.
                case "VideoAssignment": {
                    url = ApiEndpoints.assignmentClassroomVideosUrl + data[0] + "&mid="  + DatabaseHelper.getUser().get("uid");
                    response = NetworkClient.get(url, true);
                    JSONArray handouts;
                    try {
                        JSONObject jObject = new JSONObject(response);
                        handouts = jObject.optJSONArray("result");

                        if (handouts.length() != 0) {

                            ArrayList<MediaItem> assignmentQuestions = new ArrayList<>();

                            for (int i = 0; i < handouts.length() && !isCancelled(); i++) {
                                JSONObject handoutJsonObject = handouts.getJSONObject(i);
                                Objects.toString(handoutJsonObject);
                                String qid = handoutJsonObject.optString("qid");
                                String qText = handoutJsonObject.optString("question_text").trim();
                                String maxMarksText = handoutJsonObject.optString("max_marks");
                                String assignmentCode = handoutJsonObject.optString("assignment_code");
                                String qAnswerFile = handoutJsonObject.optString("answer_file").trim();
                                String qCheckedAnswer = handoutJsonObject.optString("checked_answer").trim();
                                // A rating above 3 marks the item as good: 4 gives true, 3 gives
                                // false, and a missing rating reads as 0, so false.
                                Boolean ratingBoolean = handoutJsonObject.optInt("rating") > 3;
                                String pointsScoredText = handoutJsonObject.optString("score");
                                String qEvaluationText = handoutJsonObject.optString("evaluation_text").trim();
                                String qAnswerText = handoutJsonObject.optString("answer_text").trim();
                                String checkedUploadDateText = handoutJsonObject.optString("checked_upload_date");
                                String uncheckedUploadDateText = handoutJsonObject.optString("unchecked_upload_date");
                                long checkedUploadDate = checkedUploadDateText != null
                                        ? TimeUtils.getUTCDateFromDatetimeString(checkedUploadDateText) : 0;
                                long uncheckedUploadDate = uncheckedUploadDateText != null
                                        ? TimeUtils.getUTCDateFromDatetimeString(uncheckedUploadDateText) : 0;
                                String qtime = handoutJsonObject.optString("time");
                                // The first MediaItem argument is empty here, while AllAssignments
                                // fills that position with local_name; the arguments must follow
                                // that constructor's order exactly.
                                assignmentQuestions.add(new MediaItem("", qid, qText, maxMarksText, qAnswerText,
                                        ratingBoolean, pointsScoredText, qAnswerFile, assignmentCode, qCheckedAnswer,
                                        qEvaluationText, qtime, checkedUploadDate, uncheckedUploadDate));
                            }

                            ((ClassroomVideoActivity) context).videoData.getAssignments().clear();
                            ((ClassroomVideoActivity) context).videoData.setAssignments(assignmentQuestions);
                        }
                        return "";
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return "";
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
                // data[0] is the class or video id, data[1] and data[2] header texts (data[2] also
                // goes to the new Post constructor), data[3] the chat constructor values and
                // data[4] the package id. Two requests run: video details, which refresh the
                // shared BaseClassroomActivity.classroomPosts, and then handouts. The returned
                // JSON carries the handouts and player mode, plus navigation and chat fields when
                // started from ClassroomActivity.
                case "videoAllDetails": {
                    String groupChatClientMetaInfo = null;
                    Boolean groupChatEnabled = false;
                    String vURL = ApiEndpoints.videoDetailsAdvanceUrl + data[0] + "&package_id=" + data[4]
                            + "&mid=" + DatabaseHelper.getUser().get("uid");
                    response = NetworkClient.get(vURL, true);
                    // Stays true unless a video entry says otherwise.
                    Boolean isUseWebview = true;
                    ViewUtils2.logLongMessage("videoAllDetails", response);
                    String videoId = "";

                    try {
                        JSONObject json4 = new JSONObject(response);
                        // show_group_chat and chat_client_meta_info are read with the throwing
                        // getters before the loop. A reply missing either one skips every video
                        // entry, but the handouts request below still runs.
                        groupChatEnabled = json4.getBoolean("show_group_chat");
                        groupChatClientMetaInfo = json4.getJSONObject("chat_client_meta_info").toString();
                        JSONArray videosArray = json4.getJSONArray("result");
                        // isUseWebview is overwritten by each entry, so when there are several
                        // entries the last one decides.
                        for (int i = 0; i < videosArray.length() && !isCancelled(); i++) {
                            JSONObject json3 = videosArray.getJSONObject(i);
                            String verticalId = String.valueOf(json3.optString("section_id"));
                            String videoDetails = String.valueOf(json3.optString("start_time"));
                            // Keeps the first ten characters, the date part of a longer date-time
                            // string, which is then converted with the yyyy-MM-dd pattern; values
                            // of ten characters or fewer pass through unchanged.
                            if(videoDetails.length()>9) {
                                videoDetails = videoDetails.substring(0, 10);
                            }
                            String endTime = String.valueOf(json3.optString("end_time")).trim();
                            String content = String.valueOf(json3.optString("content")).trim();
                            Boolean finished = json3.optString("video_finished").equalsIgnoreCase("yes");
                            // total_count must be integer text. Anything else throws
                            // NumberFormatException, which no inner catch handles, so the method
                            // returns "" and onPostExecute's parse of that empty result is printed
                            // and ignored.
                            Integer count = Integer.parseInt(json3.optString("total_count").trim());

                            isUseWebview = json3.optString("use_webview").equalsIgnoreCase("yes");
                            Integer seekTo = json3.optInt("watched_till");
                            Integer rating = json3.optInt("duration_watched");
                            String classId = json3.optString("id");
                            videoId = json3.optString("video_url");
                            String player_type = json3.optString("server_type");

                            // Outside a BaseClassroomActivity a fresh Post is built. Inside one,
                            // the existing post with this id is updated in place, taken out of
                            // classroomPosts below and added back at the end.
                            Post currentPost = new Post(data[0], "",data[2]);
                            if (context instanceof BaseClassroomActivity) {
                                currentPost = ((BaseClassroomActivity) context).findPost(data[0]);
                            }

                            // The setters store values their names do not describe: setVideoUrl
                            // gets the converted date, setSummary the end time, setTitle the
                            // section id, setStartTime the total count, setPosition watched_till,
                            // setRating duration_watched and setPinned the finished flag.
                            currentPost.setVideoUrl(TimeUtils.convertStringFormat(videoDetails, "yyyy-MM-dd", null));
                            currentPost.setSummary(endTime);
                            currentPost.setTitle(verticalId);
                            currentPost.setNote(content);
                            currentPost.setStartTime(count);
                            currentPost.setPosition(seekTo);
                            currentPost.setRating(rating);
                            currentPost.setPinned(finished);
                            currentPost.setPlayerType(player_type);
                            // video_data is optional and may be JSON null; only an actual object
                            // supplies the otp and playbackInfo values.
                            if (json3.has("video_data")) {
                                if (!json3.isNull("video_data")) {
                                    JSONObject videoDataObj = json3.getJSONObject("video_data");
                                    currentPost.setLicenseUrl(videoDataObj.optString("otp"));
                                    currentPost.setMediaId(videoDataObj.optString("playbackInfo"));
                                }
                            }
                            // With class id "0" the body and author keep whatever values the post
                            // already had.
                            if (!classId.equals("0")) {
                                currentPost.setBody(classId);
                                currentPost.setAuthor(videoId);
                            }

                            try {
                                currentPost.setEndTime(json3.optInt("count"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Before the add, any older copy of this post is removed so
                            // classroomPosts holds one entry per id. A BaseClassroomActivity does
                            // this through findPost, and a CalendarActivity by matching ids. From
                            // any other context the post is added without removing an earlier
                            // copy.
                            if (context instanceof BaseClassroomActivity) {
                                BaseClassroomActivity.classroomPosts.remove(((BaseClassroomActivity) context).findPost(data[0]));
                            }
                            if (context instanceof CalendarActivity) {
                                Iterator<Post> it = BaseClassroomActivity.classroomPosts.iterator();
                                while (it.hasNext()) {
                                    if (Objects.equals(it.next().getId(), data[0]))
                                        it.remove();
                                }
                            }
                            BaseClassroomActivity.classroomPosts.add(currentPost);
                        }
                        BaseClassroomActivity.classroomPosts.size();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String urlHandouts;
                    urlHandouts = ApiEndpoints.classroomHandoutsUrl + data[0];

                    String handoutJsonString = NetworkClient.get(urlHandouts, true);

                    // A null handouts reply becomes "", so the Handouts field is always a string
                    // in both result shapes.
                    if (handoutJsonString == null)
                        handoutJsonString = "";

                    JSONObject resultJson = new JSONObject();

                    // Only ClassroomActivity callers get the navigation and chat fields;
                    // onPostExecute copies them into the intent that opens ClassroomVideoActivity.
                    if (context instanceof ClassroomActivity) {
                        resultJson.put("CalledFrom", "LivestreamActivity");
                        resultJson.put("navHeaderHeading", data[1]);
                        resultJson.put("navHeaderSubHeading", data[2]);
                        resultJson.put("Handouts", handoutJsonString);
                        // The web view is chosen when the last entry asked for it or no video URL
                        // was found, so use_webview "no" with an empty video_url still gives true.
                        resultJson.put("useWebview", isUseWebview || videoId == null || videoId.trim().length() == 0);
                        resultJson.put("ConstructorValues", data[3]);
                        resultJson.put("show_group_chat", groupChatEnabled);
                        resultJson.put("chat_client_meta_info", groupChatClientMetaInfo);
                    } else {
                        resultJson.put("Handouts", handoutJsonString);
                        resultJson.put("useWebview", isUseWebview || videoId == null || videoId.trim().length() == 0);
                    }

                    return resultJson.toString();
                }
                // data[0] is the URL. Each entry is appended to the static
                // ClassroomAssignmentUploadActivity.assignmentItems, which this branch never
                // clears, so a second run adds the same items again.
                case "notAnsweredAssignments": {
                    String assignmentsJsonString;
                    assignmentsJsonString = NetworkClient.get(data[0], true);
                    JSONArray handouts;
                    try {
                        JSONObject jObject = new JSONObject(assignmentsJsonString);
                        handouts = jObject.getJSONArray("result");

                        for (int i = 0; i < handouts.length() && !isCancelled(); i++) {
                            {
                                JSONObject handoutJsonObject = handouts.getJSONObject(i);
                                String packageName1 = handoutJsonObject.optString("class_id");
                                // qid holds a JSON array as text. It is re-serialised, the outer
                                // brackets are cut and every quote is removed, so ["12","15"]
                                // becomes 12,15. A qid that is not an array throws JSONException,
                                // which ends the branch with the items added so far.
                                String packageId1 = new JSONArray(handoutJsonObject.getString("qid")).toString();
                                String packageName2 = handoutJsonObject.optString("lecture_name");
                                packageId1 = packageId1.substring(1, packageId1.length()-1).replaceAll("\"", "");
                                LabeledText assignmentFile = new LabeledText(packageName1, packageName2, packageId1);
                                ClassroomAssignmentUploadActivity.assignmentItems.add(assignmentFile);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        return "";
                    }
                    return "";
                }
                // One reply carries both the user's doubts and the questions they refer to:
                // result.questions is an object keyed by qid, and result.doubts is an array. The
                // built list replaces AllPrelimsDoubtsListViewActivity.doubts only after every
                // entry parses.
                case "prelimsDoubts": {
                    String responseString;
                    String prelimsDoubtsUrl = ApiEndpoints.studentQuestionsDoubtsUrl
                            + DatabaseHelper.getUser().get("uid");
                    responseString = NetworkClient.get(prelimsDoubtsUrl, true);
                    JSONObject resultIDsJSON;
                    JSONArray doubtsJSONArray;
                    try {
                        resultIDsJSON = new JSONObject(responseString)
                                .getJSONObject("result").getJSONObject("questions");
                        doubtsJSONArray = new JSONObject(responseString)
                                .getJSONObject("result").getJSONArray("doubts");
                        ArrayList<TestRecord> doubts = new ArrayList<TestRecord>();

                        for (int i = 0; i < doubtsJSONArray.length() && !isCancelled(); i++) {
                            TestRecord doubtItem = new TestRecord();
                            JSONObject handoutJsonObject = doubtsJSONArray.getJSONObject(i);
                            String status = handoutJsonObject.optString("status");
                            String reply_time = handoutJsonObject.optString("reply_time");
                            doubtItem.setSubtitle(handoutJsonObject.optString("doubt_text"));
                            int doubtId = handoutJsonObject.optInt("doubt_id");
                            doubtItem.setBody(handoutJsonObject.optString("time"));
                            doubtItem.setAuthor(handoutJsonObject.optString("reply_text"));
                            doubtItem.setTitle(handoutJsonObject.optString("qid"));
                            // Each doubt's qid must be a key of the questions object. Otherwise
                            // getJSONObject throws, and the whole new list is dropped.
                            JSONObject questionJsonObject = resultIDsJSON.getJSONObject(handoutJsonObject.optString("qid"));
                            // Question fields go into TestRecord through setters whose names do
                            // not describe them. The answer goes via setMaxMarks, the question
                            // text pair via setRankDate and setRemark, the explanation pair via
                            // setSyllabus and setReadingList, and the section name via
                            // setLanguage.
                            doubtItem.setMaxMarks(questionJsonObject.optString("answer"));
                            questionJsonObject.optString("second_answer");
                            doubtItem.setRankDate(questionJsonObject.optString("only_question"));
                            doubtItem.setRemark(questionJsonObject.optString("only_question_hindi"));
                            doubtItem.setSyllabus(questionJsonObject.optString("explanation"));
                            doubtItem.setReadingList(questionJsonObject.optString("explanation_hindi"));
                            doubtItem.setLanguage(questionJsonObject.optString("section_name"));

                            String b = questionJsonObject.optString("topic_name");
                            b = questionJsonObject.optString("sub_section_name");
                            doubtItem.setStartDate(questionJsonObject.optString("difficulty_name"));
                            doubtItem.setEndDate(questionJsonObject.optString("nature_name"));

                            String fileId = questionJsonObject.optString("difficulty");
                            fileId = questionJsonObject.optString("nature");

                            questionJsonObject.optString("tid");
                            questionJsonObject.optString("ssid");
                            questionJsonObject.optString("sid");

                            // Options a to d go through setWatermark, setPaperCombined,
                            // setPaperHindi and setPaper. Their Hindi versions go through
                            // setPassRequirement, setAnswerFormat, setVideoUrl and setNotes, in
                            // the same option order.
                            doubtItem.setWatermark(questionJsonObject.optString("option_a"));
                            doubtItem.setPaperCombined(questionJsonObject.optString("option_b"));
                            doubtItem.setPaperHindi(questionJsonObject.optString("option_c"));
                            doubtItem.setPaper(questionJsonObject.optString("option_d"));
                            doubtItem.setPassRequirement(questionJsonObject.optString("option_a_hindi"));
                            doubtItem.setAnswerFormat(questionJsonObject.optString("option_b_hindi"));
                            doubtItem.setVideoUrl(questionJsonObject.optString("option_c_hindi"));
                            doubtItem.setNotes(questionJsonObject.optString("option_d_hindi"));

                            doubts.add(doubtItem);
                        }
                        ((AllPrelimsDoubtsListViewActivity) context).doubts = doubts;
                    }
                        catch (JSONException e) {
                            e.printStackTrace();
                            return "";
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    return "";
                }
                // Builds the URL from the current user's uid; the raw reply is passed to
                // AllClassDoubtsActivity.populateDoubts.
                case "classDoubts":
                    url = ApiEndpoints.classDoubtUrl.concat((String) DatabaseHelper.getUser().get("uid"));
                    response = NetworkClient.get(url, true);
                    return response;
                // data[0] is a JSON object of form fields, flattened to strings and POSTed. If it
                // fails to parse, the error is printed and an empty map is posted anyway.
                // onPostExecute treats a reply of exception or badresponse, in any letter case, as
                // failure.
                case "reportAnIssue": {
                    HashMap issueMap = new HashMap();
                    try {
                        JSONObject issueJson = new JSONObject(data[0]);
                        Iterator<String> issueKeys = issueJson.keys();
                        while (issueKeys.hasNext()) {
                            String key = issueKeys.next();
                            issueMap.put(key, issueJson.optString(key));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return NetworkClient.post(ApiEndpoints.reportIssueUrl, issueMap);
                }
                // data[0] is the video id, and data[1] is the section when the caller is not a
                // ClassroomVideoActivity. A blank id returns "" with no request. From
                // ClassroomVideoActivity the section is classroom and from names that activity;
                // from elsewhere, from stays empty.
                case "VideoTalkToExpert": {
                    String vURL=data[0];
                    String section;
                    String from = "";
                    if(vURL!=null && vURL.trim().length()>0){
                        if(context instanceof ClassroomVideoActivity) {
                            from = "ClassroomVideoActivity";
                            section = "classroom";
                        }else{
                            section = data[1];
                        }
                        vURL=ApiEndpoints.talkToExpertsUrl+"mid="  + DatabaseHelper.getUser().get("uid") +
                                "&section="+section+"&from="+from+"&op=fetch&vid=" + data[0];

                    }else{return "";}
                    response = NetworkClient.get(vURL, true);
                    try {
                        JSONObject jObject = new JSONObject(response);
                        JSONArray handouts = jObject.getJSONObject("result").optJSONArray("all_doubts");
                        String query ,existingReply;

                        ArrayList<Review> doubts = new ArrayList<Review>();

                        // An empty doubt list leaves the destination's doubts untouched.
                        if(handouts.length()!=0) {

                            for (int i = 0; i < handouts.length() && !isCancelled(); i++) {
                                query = handouts.getJSONObject(i).optString("query").trim();
                                existingReply = handouts.getJSONObject(i).optString("expert_reply").trim();
                                // A doubt counts as answered when its trimmed expert_reply is
                                // non-empty.
                                doubts.add(new Review(
                                        query,
                                        existingReply,
                                        (existingReply!=null && existingReply.length()!=0),
                                        VideoCategory.CLASSROOM));
                            }

                            // The destination depends on the context type, and ClassroomActivity
                            // is the fallback cast for any context that is neither video screen.
                            if (context instanceof ClassroomVideoActivity) {
                                ((ClassroomVideoActivity) context).videoData.getDoubts().clear();
                                ((ClassroomVideoActivity) context).videoData.setDoubts(doubts);
                            } else if (context instanceof MainPrelimsVideoDiscussion) {
                                ((MainPrelimsVideoDiscussion)context).videoInfo.setComments(doubts);
                            } else {
                                ((ClassroomActivity) context).currentClass.setDoubts(doubts);
                            }

                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        return "";
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                    return "";
                }
                // These kinds only return the raw reply for data[0]. encryptKey's reply supplies
                // session_id in onPostExecute, while gettingKeyNew shares this branch but has no
                // case there, so its reply ends in the default.
                case "gettingKeyNew":
                case "encryptKey":
                    response = NetworkClient.get(data[0], true);
                    return response;
                case "sendKeyId":
                    response = NetworkClient.get(data[0], true);
                    return response;
                case "sendKey":
                    response = NetworkClient.get(data[0], true);
                    return response;

                // Unlike the kinds above, gettingKey passes false as NetworkClient.get's second
                // argument.
                case "gettingKey":
                    response = NetworkClient.get(data[0], false);
                    return response;

                // data[0] is the URL; onPostExecute hands the reply to StartTest or
                // PreliminaryResultActivity.
                case "startTest":
                    response = NetworkClient.get(data[0], true);
                    return response;
                // data[0] is the URL prefix, data[1] the points, both appended to the URL and
                // added locally, and data[2] the pending-request id. On status "True" the points
                // are added to PerformanceFragment.airPoints, so 40 plus "5" gives 45, and the id
                // is returned so onPostExecute drops that pending entry. Any other status returns
                // null.
                case "sendAIRPoints": {
                String response2 = NetworkClient.get(data[0]+data[1], true);
                JSONObject json1 = new JSONObject(response2);
                String status = json1.getJSONObject("response").optString("status");
                    if(status.equals("True")){
                        PerformanceFragment.airPoints = PerformanceFragment.airPoints + Integer.parseInt(data[1]);
                        return data[2];
                    }else{
                        return null;
                    }
                }

                case "tnc":
                    response = NetworkClient.get(ApiEndpoints.termsUrl, true);
                    return response;
                // data[0] is the category, data[1] the file path and data[2] the error text. Path,
                // email and error are URL-encoded as UTF-8, while category and name are appended
                // as they are. The reply is not examined: onPostExecute just calls
                // callback.onDownloadProblem().
                case "reportDownloadProblem":
                    url = ApiEndpoints.reportEmailUrl
                        + "category=" + data[0]
                        + "&complete_path=" + URLEncoder.encode(data[1], "UTF-8")
                        + "&email=" + URLEncoder.encode(DatabaseHelper.getUser().get("email"), "UTF-8")
                        + "&error=" + URLEncoder.encode(data[2], "UTF-8")
                        + "&name=" + DatabaseHelper.getUser().get("name");
                {
                    response = NetworkClient.get(url, true);
                    return response;
                }
                // data[0] is the test id. The previous scores are cleared before the request, so a
                // failed request leaves the list empty.
                case "mainsTest":
                    ((MainsTestPerformanceActivity) context).allScores.clear();
                    url = ApiEndpoints.mainsRankDetailsUrl + data[0]
                            + "&mid=" + DatabaseHelper.getUser().get("uid");
                    response = NetworkClient.get(url, true);
                    try {
                        JSONObject objectAnswerScript = new JSONObject(response);
                        String myMarksText = objectAnswerScript.optString("student_marks");
                        String myRankText = objectAnswerScript.optString("student_rank");
                        String topHundredAverage = objectAnswerScript.optString("top 100 avg marks");
                        String highestMarksText = objectAnswerScript.optString("highest_marks");
                        String maxMarksText = objectAnswerScript.optString("max_marks");
                        // Each blank field becomes the sentinel -1, except maxMarks, which falls
                        // back to 250 when it is blank or exactly "0.0"; "0" still gives 0.
                        // Decimal text is rounded, so "187.6" gives 188 and "187.4" gives 187.
                        String totalStudentsText = objectAnswerScript.optString("total_students");
                        ((MainsTestPerformanceActivity) context).myScore
                                = (myMarksText.length() == 0) ? -1 : (int) Math.round(Double.parseDouble(myMarksText));
                        ((MainsTestPerformanceActivity) context).averageScore
                                = (topHundredAverage.length() == 0) ? -1f : Float.valueOf(topHundredAverage);
                        ((MainsTestPerformanceActivity) context).highestScore
                                = (highestMarksText.length() == 0) ? -1 : (int) Math.round(Double.parseDouble(highestMarksText));
                        ((MainsTestPerformanceActivity) context).myRank
                                = (myRankText.length() == 0) ? -1 : (int) Math.round(Double.parseDouble(myRankText));
                        ((MainsTestPerformanceActivity) context).maxMarks
                                = (maxMarksText.length() == 0 || maxMarksText.equals("0.0")) ? 250 : (int) Math.round(Double.parseDouble(maxMarksText));
                        ((MainsTestPerformanceActivity) context).totalStudents
                                = (totalStudentsText.length() == 0) ? -1 : (int) Math.round(Double.parseDouble(totalStudentsText));


                        // The student list is read from result[0]. When it has entries it replaces
                        // allScores as a whole, and a literal "null" name is shown as empty. rank
                        // must be integer text, or NumberFormatException ends the branch with "".
                        JSONArray scoresJsonArray = objectAnswerScript.optJSONArray("result")
                                .getJSONObject(0).optJSONArray("student_list");
                        if (scoresJsonArray.length() != 0) {
                            String ownerName, marksText;
                            Integer rank;
                            ArrayList<StudentRank> allScores = new ArrayList<>();
                            for (int i = 0; i < scoresJsonArray.length() && !isCancelled(); i++) {
                                ownerName = scoresJsonArray.getJSONObject(i).optString("name");
                                rank = Integer.parseInt(scoresJsonArray.getJSONObject(i)
                                        .optString("rank"));
                                marksText = scoresJsonArray.getJSONObject(i).optString("marks");
                                if (ownerName.equals("null")) ownerName = "";
                                allScores.add(new StudentRank(ownerName, marksText, rank));
                            }
                            ((MainsTestPerformanceActivity) context).allScores = allScores;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return "";
                    }
                    return "";
                // data[0] is the URL; onPostExecute passes the raw reply to loadGoodCopies only
                // when the context is MainsGoodCopiesActivity.
                case "goodCopiesNotificationCase":
                    return NetworkClient.get(data[0], true);
                // data[0] is the URL. result[0] holds totals for PerformanceFragment, and
                // result[1].assignment_info holds the submitted items. Those items are appended to
                // the static SubmittedAssignmentsActivity.submittedAssignments without clearing
                // it. The Assignments tag is published only for a HomeScreen caller.
                case "AllAssignments": {
                    url = data[0];
                    response = NetworkClient.get(url, true);

                    try {
                        String packageName1;
                        JSONObject handoutJsonObject;
                        JSONArray handouts, info;
                        info = new JSONObject(response).getJSONArray("result");
                        handoutJsonObject = info.getJSONObject(0);

                        handouts = new JSONObject(response).getJSONArray("result").getJSONObject(1)
                                .getJSONArray("assignment_info");
                        ViewUtils2.logLongMessage("allSubmittedAssignments", handouts.toString());

                        PerformanceFragment.assignmentPoints = handoutJsonObject.optInt("total_score");
                        PerformanceFragment.assignmentsCount = handoutJsonObject.optInt("total_assignment");
                        PerformanceFragment.assignmentsSubmitted = handoutJsonObject.optInt("test_submitted");
                        if(context instanceof HomeScreen) publishProgress("Assignments");

                        Boolean isGood;
                        String rating;
                        String qid;
                        String qText;
                        String qMaxPoints;
                        String qAnswerText;
                        String qAnswerFile;
                        String courseId;
                        String qCheckedAnswer;
                        String scoreText;
                        String qEvaluationText;
                        String time;
                        long uploadedOn, existingNote;

                        for (int i = 0; i < handouts.length() && !isCancelled(); i++)
                        {
                            handoutJsonObject = handouts.getJSONObject(i);
                            rating = handoutJsonObject.optString("rating");
                            // A blank rating is read as 0 before the above-3 test, so it never
                            // counts as good. A non-numeric rating throws NumberFormatException
                            // and ends the branch with "".
                            if (rating.equals("")) rating = "0";
                            isGood = (Integer.parseInt(rating) > 3);
                            packageName1 = handoutJsonObject.optString("local_name");
                            qid = handoutJsonObject.optString("qid");
                            qText = handoutJsonObject.optString("question_text").trim();
                            qMaxPoints = String.valueOf(handoutJsonObject.optInt("max_point"));
                            qAnswerFile = handoutJsonObject.optString("answer_file").trim();
                            courseId = handoutJsonObject.optString("lecture_id");
                            qCheckedAnswer = handoutJsonObject.optString("checked_answer").trim();
                            scoreText = handoutJsonObject.optString("score");
                            qEvaluationText = handoutJsonObject.optString("evaluation_text").trim();
                            qAnswerText = handoutJsonObject.optString("answer_text").trim();
                            time = handoutJsonObject.optString("time");
                            String checkedUploadDateText = handoutJsonObject.optString("checked_upload_date");
                            String uncheckedUploadDateText = handoutJsonObject.optString("unchecked_upload_date");
                            // An upload time given as the text "null" becomes 0 instead of being
                            // passed to TimeUtils.
                            uploadedOn = (checkedUploadDateText != null && !checkedUploadDateText.equals("null"))
                                    ? TimeUtils.getUTCDateFromDatetimeString(checkedUploadDateText) : 0;
                            existingNote = (uncheckedUploadDateText != null && !uncheckedUploadDateText.equals("null"))
                                    ? TimeUtils.getUTCDateFromDatetimeString(uncheckedUploadDateText) : 0;

                            MediaItem currentAssignment
                                    = new MediaItem(packageName1, qid, qText, qMaxPoints, qAnswerText, isGood, scoreText,
                                    qAnswerFile, courseId, qCheckedAnswer, qEvaluationText, time, uploadedOn, existingNote);
                            SubmittedAssignmentsActivity.submittedAssignments.add(currentAssignment);
                        }
                        return "";
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return "";
                    }
                }
                // This builds the shared query prefix "?token=...&clientId=...&timestamp=...". On
                // a JSON failure the prefix becomes "".
                case "setNewCredParams": {
                    String credParams;
                    try {
                        JSONObject credJson = new JSONObject(NetworkClient.get(
                                ApiEndpoints.livestreamTokenUrl, true)).getJSONObject("response");
                        credParams = "?token=" + credJson.optString("token")
                                + "&clientId=" + credJson.optString("clientId")
                                + "&timestamp=" + credJson.optString("timestamp");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        credParams = "";
                    }
                    // The prefix exists only in this static field; this kind returns "" and has no
                    // onPostExecute case.
                    ApiEndpoints.fcmToken = credParams;
                    return "";
                }
                // data[0] is the classroom URL, data[1] the header name and optional data[2] the
                // demo details. A second request fetches the server time, falling back to the
                // device clock formatted by TimeUtils.formatUTCDateTime. The reply, name, time and
                // optional demo text are joined with "$", and onPostExecute splits them back by
                // position, so none of the pieces may contain "$".
                case "sectionAndSubSection": {
                    url = data[0];
                    response = NetworkClient.get(url, true);
                    ViewUtils2.logLongMessage("Classroom Data", "is " + response);
                    String timeStr;
                    try {
                        JSONObject timeJson = new JSONObject(NetworkClient.get(
                                ApiEndpoints.getTimeUrl, true));
                        timeStr = timeJson.getString("current_time");
                    } catch (JSONException e) {
                        timeStr = TimeUtils.formatUTCDateTime(Calendar.getInstance().getTimeInMillis());
                        e.printStackTrace();
                    }
                    // With three inputs the demo text becomes a fourth piece; otherwise only three
                    // pieces are joined.
                    if (data.length==3) return response + "$" + data[1] + "$" + timeStr + "$" + data[2];
                    else return response + "$" + data[1] + "$" + timeStr;
                }
                case "getIndividualQuestion":
                    url = data[0];
                    response = NetworkClient.get(url, true);
                    return response;
                case "UpdateUserRowOnAppUpdate":
                    url = data[0];
                    response = NetworkClient.get(url, true);
                    return response;

                // data[0] is the URL. The result object maps each test id to an array of copy
                // strings, which are appended to the matching MainsTest that findTestById returns
                // from MainsSection. Returns "True" when any test id was present, which makes
                // onPostExecute refresh the test adapter.
                case "goodCopies": {
                    url = data[0];
                    response = NetworkClient.get(url, true);

                    JSONObject json = new JSONObject(response), result = json.getJSONObject("result");

                    Objects.toString(result);
                    Iterator<String> goodCopyIterator = result.keys();
                    JSONArray goodCopyJsonArray;
                    String goodCopyTestId;

                    while (goodCopyIterator.hasNext()) {
                        goodCopyTestId = goodCopyIterator.next();
                        MainsTest currentTest = ((MainsSection) context).findTestById(goodCopyTestId);
                        goodCopyJsonArray = result.getJSONArray(goodCopyTestId);
                        Objects.toString(goodCopyJsonArray);
                        for (int i1 = 0; i1 < goodCopyJsonArray.length(); i1++)
                            currentTest.getGoodCopies().add(goodCopyJsonArray.getString(i1));
                    }
                    return result.keys().hasNext() ? "True" : "False";
                }
                case "mainsUploadPackageList": {
                    String urlPackage = data[0];
                    response = NetworkClient.get(urlPackage, true);
                    return response;
                }
                case "mainsUploadPackageTestList": {
                    String urlTest = data[0];
                    response = NetworkClient.get(urlTest, true);
                    return response;
                }
                // data[0] is a JSON object of form fields, flattened to strings and POSTed to the
                // complaint endpoint. Malformed JSON ends the branch through the JSONException
                // catch with "", which onComplaintResponse still receives.
                case "postComplain": {
                    String postUrl = ApiEndpoints.complainSectionUrl;
                    HashMap complainsMap = new HashMap();
                    JSONObject complainJson = new JSONObject(data[0]);
                    Iterator<String> iter = complainJson.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        complainsMap.put(key, complainJson.optString(key));
                        String value = complainJson.optString(key);
                    }
                    response = NetworkClient.post(postUrl, complainsMap);
                    return response;
                }

                // Same flattening as postComplain, POSTed to the assignment answer endpoint;
                // TypeAssignmentAnswerActivity.handleSubmitResponse receives the reply.
                case "postTypedAnswer": {
                    String postTypedAnswerUrl = ApiEndpoints.answerAssignmentUrl;
                    HashMap answerMap = new HashMap();
                    JSONObject answerJson = new JSONObject(data[0]);
                    Iterator<String> iterator = answerJson.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        answerMap.put(key, answerJson.optString(key));
                        String value = answerJson.optString(key);
                    }
                    response = NetworkClient.post(postTypedAnswerUrl, answerMap);
                    return response;
                }
                // data[0] is the URL and data[1] the value returned on success. The mentoring
                // state and name go into static ClassroomProgramsFragment fields. Regular packages
                // (first argument false) and demo classes (true, plus feature flags) are then
                // appended to ClassroomProgramsFragment.packages, which this branch never clears.
                // Any JSON failure, including a missing mentoring object, returns "Exception".
                case "classroomPackages":

                    url = data[0];
                    response = NetworkClient.get(url, true);
                    try {
                        JSONObject mentoringObject = new JSONObject(response).getJSONObject("mentoring");
                        boolean mentoringStatus = mentoringObject.getBoolean("state");
                        String whatsappGroupId = mentoringObject.getString("name");

                        ClassroomProgramsFragment.mentoringVisible = mentoringStatus;
                        ClassroomProgramsFragment.mentoringText = whatsappGroupId;

                        JSONArray lecturesArray = new JSONObject(response).getJSONArray("result");
                        String pdfUrl, packageCode, packageName;
                        for (int i = 0; i < lecturesArray.length() && !isCancelled(); i++) {
                            {
                                JSONObject lecture = lecturesArray.getJSONObject(i);
                                pdfUrl = String.valueOf(lecture.optString("pdf"));
                                packageCode = String.valueOf(lecture.optString("package_id"));
                                packageName = String.valueOf(lecture.optString("package_name"));

                                Preferences currentItem = new Preferences(false, packageName, packageCode, pdfUrl);
                                ClassroomProgramsFragment.packages.add(currentItem);


                            }
                        }
                        lecturesArray = new JSONObject(response).getJSONArray("demo_classes");
                        BooleanFlags currentFlags;
                        for (int i = 0; i < lecturesArray.length() && !isCancelled(); i++) {
                            {
                                JSONObject lecture = lecturesArray.getJSONObject(i);
                                pdfUrl = String.valueOf(lecture.optString("pdf"));
                                packageCode = String.valueOf(lecture.optString("package_id"));
                                packageName = String.valueOf(lecture.optString("package_name"));

                                // A feature counts as on only when its field is exactly the text
                                // "1"; a value such as "yes", or a missing field, reads as off.
                                currentFlags = new BooleanFlags(

                                        lecture.optString("assignment").equals("1"),
                                        lecture.optString("talk_to_expert").equals("1"),
                                        lecture.optString("live_chat").equals("1"),
                                        lecture.optString("handouts").equals("1"),
                                        lecture.optString("feedback").equals("1")
                                );

                                Preferences currentItem = new Preferences(true, packageName, packageCode, pdfUrl);
                                currentItem.setFlags(currentFlags);
                                ClassroomProgramsFragment.packages.add(currentItem);

                            }
                        }
                        return data[1];

                    } catch (JSONException e) {
                        e.printStackTrace();
                        return "Exception";
                    }

                // data[0] is the URL. data[1] to data[4] are joined after "$" separators for
                // onPostExecute: [1] is the local file path deleted on failure, [2] and [3] go to
                // markUploaded, and [4] is the pending-request id and download-queue key.
                case "uploadKey":
                    response = NetworkClient.get(data[0], true);
                    return response + "$" + data[1] + "$" + data[2] + "$" + data[3] + "$" + data[4];

                // data[0] is the URL. packageIds is cleared first and refilled with the label
                // "[code] name" mapped to the numeric code, so code "12" gives "[12] name" → 12. A
                // non-numeric code ends the branch with "" after a partial fill, and onPostExecute
                // still fills the spinner.
                case "allClassPackages":

                    url = data[0];
                    response = NetworkClient.get(url, true);

                    ClassroomAssignmentUploadActivity.packageIds.clear();
                    try {
                        JSONArray lecturesArray = new JSONObject(response).getJSONArray("result");
                        for (int i = 0; i < lecturesArray.length() && !isCancelled(); i++) {
                            {
                                JSONObject lecture = lecturesArray.getJSONObject(i);
                                String packageCode = String.valueOf(lecture.getString("package_id"));
                                String packageName = String.valueOf(lecture.getString("package_name"));
                                ClassroomAssignmentUploadActivity.packageIds.put("[" + packageCode + "] " +
                                        packageName, Integer.parseInt(packageCode));

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return "";
                    }
                    return "";
                // data[0] is the URL base and must end where a query parameter can begin, because
                // root_int_value is appended directly. data[1] and data[2] are appended unencoded,
                // while the device model is URL-encoded.
                case "postDeviceRooted":
                    url = data[0] + "root_int_value=" + data[1]
                            + "&app_version=" + String.valueOf(109)
                            + "&device_id=" + ApiEndpoints.userToken
                            + "&device_name=" + URLEncoder.encode(Build.MODEL)
                            +"&message_root=" + data[2];
                    response = NetworkClient.get(url, true);
                    return response;
                // data[0] is the URL, fetched with false as NetworkClient.get's second argument.
                // This kind returns "" and has no onPostExecute case. A non-integer total_like or
                // total_count ends the branch through the NumberFormatException catch.
                case "air":
                    response = NetworkClient.get(data[0], false);
                    try {
                        JSONArray myAir = new JSONObject(response).optJSONArray("result");

                        if (myAir.length() != 0) {
                            ArrayList<AirItem> items = new ArrayList<>();
                            for (int i = 0; i < myAir.length() && !isCancelled(); i++) {

                                AirItem item;
                                String topic = myAir.getJSONObject(i).optString("topic");
                                String location = myAir.getJSONObject(i).optString("location");

                                String impLevel = myAir.getJSONObject(i).optString("imp").trim();
                                Level importanceLevel;
                                switch (impLevel) {
                                    case "low":
                                        importanceLevel = Level.NEUTRAL;
                                        break;
                                    case "medium":
                                        importanceLevel = Level.NEUTRAL;
                                        break;
                                    case "high":
                                        importanceLevel = Level.NEUTRAL;
                                        break;
                                    default:
                                        importanceLevel = Level.NEUTRAL;
                                        break;
                                }
                                String programmeName = myAir.getJSONObject(i).optString("programme_name");
                                String correctText = myAir.getJSONObject(i).optString("total_like").trim();
                                String incorrectText = myAir.getJSONObject(i).optString("total_count").trim();
                                String Date = myAir.getJSONObject(i).optString("date");
                                String qid = myAir.getJSONObject(i).optString("id");
                                int numberIncorrect = Integer.parseInt(incorrectText);
                                int numberCorrect = Integer.parseInt(correctText);
                                item = new AirItem();
                                items.add(item);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return "";
                // data[0] is a JSON object of search parameters, flattened by jsonToMap and
                // POSTed; SearchingVideos.parseSearchResponse receives the reply.
                case "searching": {
                    url=ApiEndpoints.youtubeSearchUrl;
                    HashMap searchMap = jsonToMap(data[0]);
                    response = NetworkClient.post(url,searchMap);
                    return response;
                }
                // Unknown kinds make no request and return "".
                default:
                    return "";
            }
        }
            catch(AmazonClientException ex) {
            // The returned exception text is never used, because onPostExecute checks amazonError
            // first and skips the kind's branch.
            ex.getMessage();
            ex.printStackTrace();
            amazonError=true;
                return ex.getMessage()+" -- "+ex.getLocalizedMessage();
            }
            catch (JSONException nf){
            // Parse and number errors that escape a branch return "" without setting a flag, so
            // onPostExecute still runs that kind's normal branch with an empty result.
            nf.toString();
            nf.printStackTrace();}
            catch (NumberFormatException nfe) {
        nfe.toString();
        nfe.printStackTrace();}
            catch (Exception e)
            {e.printStackTrace();
            // Every other exception, including a cast to the wrong activity class or a null reply
            // reaching a parser, sets genericError and leads to the generic toast and
            // callback.onError().
            genericError=true;
            }
            return "";
        }
        return "";
    }

    /**
     * Runs on the UI thread for each publishProgress call. Only the two kinds that publish forward
     * their tag, both to notifyHomeTab, which casts context to HomeScreen, so PerformanceDetails
     * must be started from HomeScreen.
     */
    @Override
    public final void onProgressUpdate(String... arg) {

        switch (requestKind) {
            case "AllAssignments":
                notifyHomeTab(arg);
                break;
            case "PerformanceDetails":
                notifyHomeTab(arg);
                break;
        }
    }

    /**
     * Delivers a section tag to the performance screen. If the pager is showing the performance
     * tab, the first attached PerformanceFragment gets the tag added to the static loadingTasks
     * and its section updated at once; if no such fragment is attached, the tag is dropped. On any
     * other tab the tag is only added to loadingTasks.
     */
    public final void notifyHomeTab(String... arg) {
        // The performance tab's index is the position of its icon in tabIcons; if the icon were
        // absent, indexOf would give -1, which never equals the current item.
        if (((HomeScreen) context).viewPager.getCurrentItem()
                == ArraysKt.indexOf(((HomeScreen) context).tabIcons, Integer.valueOf(R.drawable.home_performance))) {
            Iterator iterator = ((HomeScreen) context).getAttachedFragments().iterator();
            while (iterator.hasNext()) {
                Fragment fragment = (Fragment) iterator.next();
                if (fragment != null && fragment instanceof PerformanceFragment) {
                    PerformanceFragment.loadingTasks.add(arg[0]);
                    ((PerformanceFragment) fragment).updateSection(arg[0]);
                    return;
                }
            }
            return;
        }
        PerformanceFragment.loadingTasks.add(arg[0]);
    }

    /**
     * Runs on the UI thread, only for tasks that were not cancelled and started online. After the
     * dialog is dismissed, an error flag (AWS first, then generic) shows a toast, calls
     * callback.onError() and is reset, skipping the kind's handling; otherwise the kind's branch
     * consumes result.
     */
    @Override
    public final void onPostExecute(String result)
    {
        if (!isCancelled()&&connected) {

        try {
            // With showDialog true but no dialog built, the dismissal throws, and this catch lets
            // the rest of the method run.
            if((showDialog) && progressDialog.isShowing()){progressDialog.dismiss(); }}
        catch (Exception e) { e.printStackTrace();}

        if (amazonError) {
            Toast.makeText(context.getApplicationContext(), R.string.amazon_client_exception, Toast.LENGTH_SHORT).show();
            if (callback != null)
                callback.onError();
            amazonError=false;
        } else if (genericError) {
            Toast.makeText(context.getApplicationContext(),R.string.generic_error,Toast.LENGTH_SHORT).show();
            if (callback != null)
                callback.onError();
            genericError=false;
        }

        else {
            switch (requestKind) {
                // Whichever of the two test screens started the request parses the same reply; any
                // other context ignores it.
                case "startTest":
                    if (context instanceof StartTest) {
                        ((StartTest) context).parseTestResponse(result);
                    } else if (context instanceof PreliminaryResultActivity) {
                        ((PreliminaryResultActivity) context).parseResultJson(result);
                    }
                    break;
                // Replaces the user table with one row holding the reply's session_id and the
                // current time in the fixed GMT+05:30 offset; the other saveUser fields are empty
                // strings.
                case "gettingKey":
                    try {
                        Calendar c = Calendar.getInstance();
                        timestampFormat.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
                        String strDate = timestampFormat.format(c.getTime());
                        JSONObject json = new JSONObject(result);
                        String key = json.getString("session_id");
                        DatabaseHelper db = DatabaseHelper.getInstance(context);
                        db.clearUsers();
                        // session_id is read before clearUsers, as in the encryptKey branch, so a
                        // reply without it leaves the user table untouched.
                        DatabaseHelper.getInstance(context).saveUser("", "", "", strDate, key, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "UpdateUserRowOnAppUpdate":
                    // Every path of this branch ends the switch without further action.
                    try {
                        Calendar c = Calendar.getInstance();
                        timestampFormat.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
                        timestampFormat.format(c.getTime());
                        JSONObject json = new JSONObject(result);

                        if((json.getJSONObject("response").getString("msg")).equalsIgnoreCase("Success")){
                            // The reply is parsed and tested, and both outcomes end the branch.
                            break;
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                // Mirrors the gettingKey branch: the session_id read comes first, then the table
                // is cleared and a single row saved, with DatabaseHelper fetched through
                // getInstance on each call.
                case "encryptKey":
                    try {
                        Calendar c = Calendar.getInstance();
                        timestampFormat.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
                        String strDate = timestampFormat.format(c.getTime());
                        JSONObject json = new JSONObject(result);
                        String key = "";
                        key = json.getString("session_id");
                        DatabaseHelper.getInstance(context).clearUsers();
                        DatabaseHelper.getInstance(context).saveUser("", "", "", strDate, key, "");
                } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "sendKeyId":
                {
                    try {
                        JSONObject json = new JSONObject(result);
                        JSONObject jsonResponse = json.getJSONObject("response");
                        String message = jsonResponse.getString("msg");
                        // Any msg other than exactly "Success" turns syncEnabled off. A reply that
                        // fails to parse leaves it as it was.
                        if(!message.equals("Success"))
                            ApiEndpoints.syncEnabled = false;
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
                break;
                // The reply is only checked for a response object; nothing is stored, and a
                // failure is only printed.
                case "sendKey":
                    try {
                        new JSONObject(result).getJSONObject("response");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // context must be TermsAndConditionsActivity; it gets the raw terms reply, or ""
                // after a failure.
                case "tnc":
                    TermsAndConditionsActivity termsActivity = (TermsAndConditionsActivity) context;
                    termsActivity.onTncResult(result);
                    break;
                // The complaint screen gets the reply, or "" when the form JSON was malformed.
                case "postComplain":
                    ((NewComplain) context).onComplaintResponse(result);
                    break;
                // ClassroomVideoActivity gets its pending flag set before it refreshes questions
                // from the doubts written in doInBackground, and the discussion screen refreshes
                // its chat. A ClassroomActivity caller gets no refresh here.
                case "VideoTalkToExpert":
                    if (context instanceof ClassroomVideoActivity) {
                        ClassroomVideoActivity classroomPostActivity = (ClassroomVideoActivity) context;
                        classroomPostActivity.questionsRefreshPending = true;
                        classroomPostActivity.refreshQuestions();
                    } else if(context instanceof MainPrelimsVideoDiscussion) {
                        MainPrelimsVideoDiscussion mainsPostActivity = (MainPrelimsVideoDiscussion)context;
                        mainsPostActivity.refreshChat();
                    }
                    break;
                // Inside ClassroomVideoActivity, the handouts and player mode are applied in
                // place, and the parts grid scrolls in portrait. Any other context, when logged
                // in, opens ClassroomVideoActivity with the fields from the result JSON. An empty
                // or non-JSON result is printed and ignored.
                case "videoAllDetails":
                    try {
                        JSONObject jsonResult = new JSONObject(result);
                        if (context instanceof ClassroomVideoActivity) {
                            ((ClassroomVideoActivity) context).parseHandouts(jsonResult.optString("Handouts"));
                            ((ClassroomVideoActivity) context).applyVideoMode(jsonResult.optBoolean("useWebview"),false);
                            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                                ((ClassroomVideoActivity) context).partsGrid.fullScroll(33);
                        }
                        else {
                            LoginPreferences preference = LoginPreferences.getInstance(context);
                            if (preference.isLoggedIn()) {
                            BaseClassroomActivity.classroomPosts.size();
                            Intent videoActivityIntent = new Intent(context, ClassroomVideoActivity.class);
                            videoActivityIntent.putExtra("CalledFrom", jsonResult.optString("CalledFrom"));
                            videoActivityIntent.putExtra("navHeaderHeading", jsonResult.optString("navHeaderHeading"));
                            videoActivityIntent.putExtra("navHeaderSubHeading", jsonResult.optString("navHeaderSubHeading"));
                            videoActivityIntent.putExtra("Handouts",jsonResult.optString("Handouts"));
                            videoActivityIntent.putExtra("useWebview",jsonResult.optBoolean("useWebview"));
                            videoActivityIntent.putExtra("showFlutterLiveChat",jsonResult.optBoolean("show_group_chat"));
                            videoActivityIntent.putExtra("chat_client_meta_info",jsonResult.optString("chat_client_meta_info"));
                            context.startActivity(videoActivityIntent);
                        }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                // The shared submitted list is sorted with DateDescendingComparator while its lock
                // is held. Element 0 becomes PerformanceFragment.lastAssignment, reported to the
                // home tab with the LastAssignment tag. An empty list skips all of this and leaves
                // lastAssignment unchanged; SubmittedAssignmentsActivity reloads its view either
                // way.
                case "AllAssignments":
                    ArrayList<MediaItem> items = SubmittedAssignmentsActivity.submittedAssignments;
                    if(items!=null&&items.size()>0) {
                        synchronized (SubmittedAssignmentsActivity.submittedAssignments) {
                            Collections.sort(SubmittedAssignmentsActivity.submittedAssignments, new DateDescendingComparator());
                        }
                        PerformanceFragment.lastAssignment = (MediaItem) SubmittedAssignmentsActivity.submittedAssignments.get(0);
                        if(context instanceof HomeScreen)
                            notifyHomeTab("LastAssignment");
                    }
                    if(context instanceof SubmittedAssignmentsActivity) {
                        SubmittedAssignmentsActivity s_context = (SubmittedAssignmentsActivity) context;
                        s_context.loadSubmittedAssignments();
                    }
                    break;
                // A null result, from a status other than True, leaves the pending entry queued.
                // Otherwise the first POST_AIR_POINTS entry whose stored value equals the returned
                // id is removed. The break right after the removal ends the for-each before its
                // iterator can throw ConcurrentModificationException.
                case "sendAIRPoints":
                    if(result != null) {

                        for (ItemHolder currentPending : (ArrayList<ItemHolder>) NetworkChangeReceiver.pendingRequests) {
                            if (currentPending.getKind() == PendingRequest.POST_AIR_POINTS && currentPending.getContext().equals(result)) {
                                NetworkChangeReceiver.pendingRequests.remove(currentPending);
                                break;
                            }
                        }
                        }
                    break;
                // Each of the next four kinds passes the raw reply straight to the screen it was
                // started from, which must be the cast class.
                case "postTypedAnswer":
                    ((TypeAssignmentAnswerActivity) context).handleSubmitResponse(result);
                    break;
                case "getIndividualQuestion":
                    ((ClassroomAssignmentUploadActivity) context).buildQuestionText(result);
                    break;
                case "mainsUploadPackageList":
                    ((MainsAnswerScriptUploadActivity) context).populatePackages(result);
                    break;
                case "mainsUploadPackageTestList":
                    ((MainsAnswerScriptUploadActivity) context).populateTests(result);
                    break;
                case "goodCopiesNotificationCase":
                    if (context instanceof MainsGoodCopiesActivity) {
                        MainsGoodCopiesActivity goodCopiesContext = (MainsGoodCopiesActivity) context;
                        goodCopiesContext.loadGoodCopies(result);
                    }
                    break;
                // Only a HomeScreen whose fragment container shows ClassroomProgramsFragment is
                // told about the load. "Exception" passes through and any other result becomes "",
                // since the packages already sit in the fragment's static list.
                case "classroomPackages":
                    if (context instanceof HomeScreen) {
                        HomeScreen homeScreenContext = (HomeScreen) context;
                        Fragment currentFragment = ((HomeScreen) homeScreenContext).getSupportFragmentManager().findFragmentById(R.id.fragment);
                        if (currentFragment instanceof ClassroomProgramsFragment)

                        {
                            if (result.equals("Exception")) {
                                ((ClassroomProgramsFragment) currentFragment).onPackagesLoaded("Exception");
                            } else ((ClassroomProgramsFragment) currentFragment).onPackagesLoaded("");
                        }
                    }
                    break;
                // Fills the spinner from the static packageIds map built in doInBackground, even
                // when that build stopped early.
                case "allClassPackages":
                    ((ClassroomAssignmentUploadActivity) context).populatePackageSpinner();
                    break;
                // Splits the joined result back into [0] reply, [1] local file path, [2] and [3]
                // for markUploaded, and [4] pending id. A true response.status removes the
                // matching SEND_ASSIGNMENT_PDF_KEY entry when a PDF upload was pending, drops the
                // download-queue key and resets the screen. False deletes the local file and
                // resets the screen's upload state. A non-JSON reply is printed, and nothing
                // changes.
                case "uploadKey":
                    try {
                        String[] resultArray;
                        resultArray = result.split("\\$");
                        JSONObject json = new JSONObject(resultArray[0]);
                        Boolean uploadOK = json.getJSONObject("response").optBoolean("status");

                        if (uploadOK) {
                            if ((context instanceof ClassroomVideoActivity)) {
                                if (((ClassroomVideoActivity)context).pdfUploadPending) {
                                    for (ItemHolder currentPending : (ArrayList<ItemHolder>) NetworkChangeReceiver.pendingRequests) {
                                        if (currentPending.getKind() == PendingRequest.SEND_ASSIGNMENT_PDF_KEY) {
                                            if (currentPending.getContext().equals(resultArray[4])) {
                                                // The break right after the removal ends the
                                                // for-each before its iterator can throw
                                                // ConcurrentModificationException.
                                                NetworkChangeReceiver.pendingRequests.remove(currentPending);
                                                break;
                                            }
                                        }
                                    }
                                    ((ClassroomVideoActivity)context).pdfUploadPending = false;
                                }
                            }
                            Toast.makeText(context.getApplicationContext(), R.string.pdf_upload_successful, Toast.LENGTH_SHORT).show();
                            if(context instanceof ClassroomVideoActivity){
                                HomeScreen.downloadQueue.remove(resultArray[4]);
                                if(((ClassroomVideoActivity)context).assignmentAdapter != null)
                                    ((ClassroomVideoActivity)context).assignmentAdapter.markUploaded(resultArray[2],resultArray[3]);
                            } else if (context instanceof MainsAnswerScriptUploadActivity)
                            {
                                ((MainsAnswerScriptUploadActivity) context).resetTestSelection(true);
                                ((MainsAnswerScriptUploadActivity) context).resetAfterUpload();
                            } else if(context instanceof ClassroomAssignmentUploadActivity){
                                ((ClassroomAssignmentUploadActivity) context).resetAll();
                            }
                        } else {

                            Toast.makeText(context, R.string.pdf_upload_failed, Toast.LENGTH_SHORT).show();
                            File file;
                            file = new File(resultArray[1]);
                            file.delete();
                            if(context instanceof ClassroomVideoActivity){
                                HomeScreen.downloadQueue.remove(resultArray[4]);
                                ((ClassroomVideoActivity)context).assignmentAdapter.notifyDataSetChanged();
                            } else if (context instanceof MainsAnswerScriptUploadActivity){
                                ((MainsAnswerScriptUploadActivity) context).resetTestSelection(false);
                                ((MainsAnswerScriptUploadActivity) context).resetUpload();
                            } else if(context instanceof ClassroomAssignmentUploadActivity){
                                ((ClassroomAssignmentUploadActivity) context).resetUploadProgress();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // context must be AllClassDoubtsActivity; it receives the raw reply.
                case "classDoubts":
                    ((AllClassDoubtsActivity) context).populateDoubts(result);
                    break;
                // The class spinner is filled from the static assignmentItems appended to in
                // doInBackground.
                case "notAnsweredAssignments":

                    ((ClassroomAssignmentUploadActivity) context).populateClassSpinner();
                    break;
                // Shows the values written into MainsTestPerformanceActivity during
                // doInBackground, but only while the user is logged in.
                case "mainsTest": {
                    LoginPreferences preference = LoginPreferences.getInstance(context);
                    if (preference.isLoggedIn()) {
                        ((MainsTestPerformanceActivity) context).populateViews();
                    }
                    break;
                }
                // Piece 0 of the joined result is the classroom reply, with result (past classes),
                // live_class, show_group_chat, chat_client_meta_info and response_class.vods.data.
                // Every value starts with a default, so a parse failure still updates
                // ClassroomActivity or, when logged in, opens it, with empty arrays and strings.
                case "sectionAndSubSection": {
                    ViewUtils2.logLongMessage("SECTION AND SUB SECTION", "is "+result);
                    String videoId = "", startTime = "", endTime = "", title = "", actualStartingTime = "", masterUrl = "", webhook_event_type = "", webhook_timeStr = "";
                    Boolean useWebview	= false;
                    JSONArray pastClasses	= new JSONArray();
                    JSONArray currentClass = new JSONArray();
                    JSONArray vods			= new JSONArray();
                    Integer actualTimeWatched	= 0;
                    String flutterConstructorValues = null;
                    Boolean group_chat_enabled = false;
                    try {
                        {
                            pastClasses		= new JSONObject(result.split("\\$")[0]).getJSONArray("result");
                            currentClass = new JSONObject(result).getJSONArray("live_class");
                            group_chat_enabled = new JSONObject(result).getBoolean("show_group_chat");
                            flutterConstructorValues=new JSONObject(result).getJSONObject("chat_client_meta_info").toString();
                            vods = new JSONObject(result).getJSONObject("response_class").getJSONObject("vods").getJSONArray("data");
                            pastClasses.length();
                            pastClasses.toString();
                            currentClass.toString();
                            vods.toString();
                            // Only the first live class is used. start_buffer and end_buffer are
                            // minutes converted to milliseconds, so "5" gives 300000. A failure
                            // here keeps the fields already read and the previous buffer values.
                            if(currentClass.length() > 0) {
                                try {
                                    webhook_timeStr = currentClass.getJSONObject(0).optString("webhook_time");
                                    webhook_event_type = currentClass.getJSONObject(0).optString("webhook_event_type");
                                    videoId	= currentClass.getJSONObject(0).optString("video_id");
                                    startTime = currentClass.getJSONObject(0).optString("start_time");
                                    endTime = currentClass.getJSONObject(0).optString("end_time");
                                    masterUrl = currentClass.getJSONObject(0).optString("player_url");
                                    actualStartingTime	= currentClass.getJSONObject(0).optString("actual_starting_time");
                                    title = currentClass.getJSONObject(0).optString("local_name");
                                    useWebview = currentClass.getJSONObject(0).optString("use_webview").equalsIgnoreCase("yes");
                                    actualTimeWatched =  currentClass.getJSONObject(0).optInt("watched_duration");
                                    ApiEndpoints.sessionTimeoutMs = Integer.parseInt(currentClass.getJSONObject(0).optString("start_buffer"))*60*1000L;
                                    ApiEndpoints.refreshIntervalMs  = Integer.parseInt(currentClass.getJSONObject(0).optString("end_buffer"))*60*1000L;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    // ClassroomActivity updates in place using piece 2, the time. Elsewhere, when
                    // logged in, a new ClassroomActivity opens with the same values as extras,
                    // plus piece 3 as demoDetails when the result had four pieces.
                    if (context instanceof ClassroomActivity) {
                        JSONObject obj = new JSONObject();
                        obj.toString();
                        try {
                            obj.put("NavHeaderName", result.split("\\$")[1]);
                            obj.put("nextClassVideoId", videoId);
                            obj.put("startTime", startTime);
                            obj.put("endTime", endTime);
                            obj.put("title", title);
                            obj.put("useWebviewInLiveClass", useWebview);
                            obj.put("actualStartingTime", actualStartingTime);
                            obj.put("masterUrl", masterUrl);
                            obj.put("actualTimeLiveWatched", actualTimeWatched);
                            obj.put("webhookTime", webhook_timeStr);
                            obj.put("webhookType", webhook_event_type);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ((ClassroomActivity)context).updateLiveState(result.split("\\$")[2], pastClasses.toString(), obj.toString(), vods.toString());
                    }
                    else {
                        LoginPreferences preference = LoginPreferences.getInstance(context);
                        if (preference.isLoggedIn()) {
                        Intent classroomActivityIntent = new Intent(context, ClassroomActivity.class);
                        classroomActivityIntent.putExtra("NavHeaderName", result.split("\\$")[1]);
                        classroomActivityIntent.putExtra("ActualNetworkTime", result.split("\\$")[2]);
                        classroomActivityIntent.putExtra("startTime", startTime);
                        classroomActivityIntent.putExtra("endTime", endTime);
                        classroomActivityIntent.putExtra("nextClassVideoId", videoId);
                        classroomActivityIntent.putExtra("title", title);
                        classroomActivityIntent.putExtra("useWebviewInLiveClass", useWebview);
                        classroomActivityIntent.putExtra("actualStartingTime", actualStartingTime);
                        classroomActivityIntent.putExtra("masterUrl", masterUrl);
                        classroomActivityIntent.putExtra("actualTimeLiveWatched", actualTimeWatched);
                        classroomActivityIntent.putExtra("webhookTime", webhook_timeStr);
                        classroomActivityIntent.putExtra("webhookType", webhook_event_type);
                        classroomActivityIntent.putExtra("showFlutterLiveChat",group_chat_enabled);
                        classroomActivityIntent.putExtra("chat_client_meta_info",flutterConstructorValues);

                        classroomActivityIntent.putExtra("classesMap", pastClasses.toString());
                        classroomActivityIntent.putExtra("vods", vods.toString());
                        if (result.split("\\$").length == 4)
                            classroomActivityIntent.putExtra("demoDetails", result.split("\\$")[3]);
                        context.startActivity(classroomActivityIntent);
                        }
                    }
                	break;
                }
                // Calls onDownloadProblem whatever the server replied.
                case "reportDownloadProblem":
                    if (callback!=null)
                        callback.onDownloadProblem();
                    break;
                // Failure is shown only for the replies exception or badresponse, in any letter
                // case. Every other reply, including "" from a failed request, shows success, and
                // the ReportAnIssue screen closes either way.
                case "reportAnIssue":
                    if(result.equalsIgnoreCase("exception")||result.equalsIgnoreCase("badresponse"))
                    {
                        Toast.makeText(context,R.string.report_an_issue_failed,Toast.LENGTH_SHORT).show();
                    }
                    else
                    Toast.makeText(context,R.string.report_an_issue_success,Toast.LENGTH_SHORT).show();
                    ((ReportAnIssue)context).finish();
                    break;
                case "searching":
                    ((SearchingVideos) context).parseSearchResponse(result);
                    break;
                // Asks the doubts screen to refresh from the list assigned in doInBackground;
                // after a parse failure its doubts field is left as it was.
                case "prelimsDoubts":
                    ((AllPrelimsDoubtsListViewActivity) context).refreshDoubts();
                    break;
                // Only "True" refreshes the adapter; "False" for an empty result and "" after a
                // failure do nothing.
                case "goodCopies":
                    if (result.equals("True")) {
                        ((MainsSection) context).testAdapter.notifyDataSetChanged();
                    }
                    break;
                // Both video kinds set their pending flag before calling refresh, after
                // doInBackground has already replaced the data in videoData.
                case "VideoAssignment":
                    ClassroomVideoActivity assignmentsOfVideoContext = (ClassroomVideoActivity) context;
                    assignmentsOfVideoContext.assignmentsRefreshPending = true;
                    assignmentsOfVideoContext.refreshAssignments();
                    break;
                case "VideoSelfTest":
                    ClassroomVideoActivity videoOfVideoContext = (ClassroomVideoActivity) context;
                    videoOfVideoContext.selfTestRefreshPending = true;
                    videoOfVideoContext.refreshSelfTest();
                    break;
                // Stores the reply's key and secret in SplashFragment.sessionManager, saves it,
                // then drops every pending CALLING_SECURE_API entry. Removing through the explicit
                // iterator lets all matches go in one pass. A reply missing key stores nothing;
                // one missing secret puts the key without saving. In both cases the pending
                // entries stay.
                case "callingSecure":
                    try {
                        JSONObject json = new JSONObject(result);
                        SplashFragment.sessionManager.put("aws_access_key", json.getString("key"));
                        SplashFragment.sessionManager.put("aws_secret_key", json.getString("secret"));
                        SplashFragment.sessionManager.save();
                        Iterator<ItemHolder> pendingIterator = ((ArrayList<ItemHolder>) NetworkChangeReceiver.pendingRequests).iterator();
                        while (pendingIterator.hasNext()) {
                            if (pendingIterator.next().getKind().equals(PendingRequest.CALLING_SECURE_API)) {
                                pendingIterator.remove();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // A non-empty result starts a second task of kind AllAssignments on the
                // thread-pool executor, without a dialog, using the current user's uid; its
                // progress reaches the same home tab. An empty result sends Failure to the home
                // tab instead.
                case "PerformanceDetails":
                    if (!result.equals("")) {
                        new RemoteRequestTask(context, "AllAssignments", false)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ApiEndpoints.performanceAssignmentUrl
                                        + "mid=" + DatabaseHelper.getUser().get("uid"));
                    } else notifyHomeTab("Failure");
                    break;
                default:
                    break;
            }
        }

    }
    }
    /**
     * Implemented by callers that want to hear when a download-problem report has finished or when
     * the task ended on an error flag.
     */
    public interface RequestCallback {
        void onDownloadProblem();
        void onError();

    }

}
