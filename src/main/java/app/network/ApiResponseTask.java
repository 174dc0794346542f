/*
 * Runs one HTTP request off the main thread and turns its JSON reply into a list of JSONObjects
 * that the caller receives through callbacks. The caller sets public fields such as context,
 * callbacks and message before execute, then passes the URL, an action string and an encryption
 * flag as params. onPreExecute records connectivity in connected and builds the progress dialog,
 * doInBackground fetches and hands the body to parseResponse, and onPostExecute dismisses the
 * dialog and delivers the result. The action string decides how parseResponse shapes the list, and
 * some actions also write configuration into static fields and preferences or start another
 * screen.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.MediumChoice;
import com.garritia.selmetro.app.activity.PincodeDetails;
import com.garritia.selmetro.app.activity.account.personal.StoreMobilePrompt;
import com.garritia.selmetro.app.activity.prelims.PreliminaryFurtherDetails;
import com.garritia.selmetro.app.activity.prelims.PreliminaryResultActivity;
import com.garritia.selmetro.app.activity.test.SampleQuestion;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import java.util.ArrayList;

import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.api2.ApiEndpoints;
import app.splash.SplashFragment;
import app.storage.LoginPreferences;
import app.test.submit.SubmitConfig;
import app.callback2.BooleanCallback;
import app.ui.compose.NetworkClient;
import callbacks2.FilterCallback;
import callbacks2.PairCallback;
import callbacks2.QuestionHost;
import json.value.JsonMapper;
import widgets.ViewUtils2;
import app.dialog.LoadingDialog;
import config.ChatConfigPrefs;
import config.ThirdPartyKeysPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Params are the String arguments (URL, action, encryption flag), progress is unused, and the
 * result is the parsed list or null.
 */
public final class ApiResponseTask extends AsyncTask<String, Void, ArrayList<JSONObject>> {

    public LoadingDialog loadingDialog;
    public Context context;
    /**
     * Becomes true only in onPreExecute when ConnectivityReceiver reports a connection; while
     * false, doInBackground fetches nothing and onPostExecute does nothing.
     */
    public Boolean connected = false;
    /**
     * Overwritten from params[1]; it keeps "DEFAULT" if fewer than two params are passed.
     */
    public String action = "DEFAULT";
    public String encryption = "DEFAULT";
    /**
     * Holds the unparsed reply for the raw actions, later passed to questionCallback in
     * onPostExecute.
     */
    public String responseBody = "";
    public FilterCallback resultCallback;
    public PairCallback questionCallback;
    public QuestionHost questionView;
    /**
     * A null message makes the dialog show "Loading...".
     */
    public String message = null;
    /**
     * When false the dialog is still built but never shown, so onPostExecute's isShowing check
     * skips the dismiss.
     */
    public boolean showDialog = true;
    /**
     * When false, the secureKey branch rebuilds the SplashFragment stores before writing to them.
     */
    public boolean sessionCreated = true;

    public ApiResponseTask() {
    }

    public ApiResponseTask(String message) {
        this.message = message;
    }

    /**
     * Any flags value, including zero, suppresses the dialog; the number itself is not read.
     */
    public ApiResponseTask(String message, int flags) {
        this.message = message;
        showDialog = false;
    }

    /**
     * Builds a raw list of every result.detail item followed by one summary object; for example,
     * three detail entries give a list of four with the summary last. The summary renames accuracy
     * to taccuracy and student_marks to tscore, and a missing result, detail or non-integer
     * total_students throws JSONException to the caller.
     */
    public static ArrayList parseLevelGraph(String result) throws JSONException {
        ArrayList arrayList = new ArrayList();
        JSONObject root = new JSONObject(result);
        JSONObject jsonObject_result = root.getJSONObject("result");
        JSONArray jsonArray = jsonObject_result.getJSONArray("detail");
        int array_listlen = jsonArray.length();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject j = jsonArray.getJSONObject(i);
            j.toString();
            arrayList.add(j);
        }
        JSONObject summary = new JSONObject();
        summary.put("total_students", jsonObject_result.getInt("total_students"));
        summary.put("rank", jsonObject_result.get("rank"));
        summary.put("topper_marks", jsonObject_result.get("topper_marks"));
        summary.put("taccuracy", jsonObject_result.get("accuracy"));
        summary.put("tscore", jsonObject_result.get("student_marks"));
        summary.put("max_marks", jsonObject_result.get("max_marks"));
        arrayList.add(summary);
        return arrayList;
    }

    /**
     * Copies array items in order; an empty array gives an empty list. The first non-object
     * element ends the loop, so [{a}, 5, {b}] returns only {a}.
     */
    public static ArrayList<JSONObject> toJsonObjectList(JSONArray array) {
        ArrayList<JSONObject> result = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                result.add(array.getJSONObject(i));
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * Runs on the background thread from doInBackground. It returns null for the raw actions and
     * the routed home-screen cases, and otherwise a list whose shape depends on action; JSON
     * errors yield whatever was collected before them, often an empty list.
     */
    public final ArrayList<JSONObject> parseResponse(String str) {
        String result = str;
        // The key response carries secret keys and is never logged
        if (!encryption.equals("Not Encyrpt") && !action.equals("secureKey")) {
            ViewUtils2.logLongMessage("RESULT HERE ", result);
        }
        try {
            // The three raw actions skip JSON parsing entirely; onPostExecute forwards
            // responseBody to questionCallback, so the null return here is expected.
            if (action.equals("get_question")) {
                responseBody = result;
                return null;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            if (action.equals("delete_questions")) {
                responseBody = result;
                return null;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            if (action.equals("test_level_graph_complete")) {
                responseBody = result;
                return null;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        ArrayList<JSONObject> arrayList = new ArrayList<>();
        JSONArray resultArray;
        try {
            JSONObject jsonObject1 = new JSONObject(result);
            // The root's medium value is blanked, so every branch that returns the root object
            // itself passes on an empty medium.
            jsonObject1.remove("medium");
            jsonObject1.put("medium", "");
            // The result list is built before response is read, so if response or
            // sectional_analysis is missing the outer catch still returns the filled list but no
            // toggle reaches the context.
            if (action.equals("test_activity")) {
                JSONArray testResults = jsonObject1.getJSONArray("result");
                arrayList = toJsonObjectList(testResults);
                JSONObject jsonObject = jsonObject1.getJSONObject("response");
                JSONObject sectional_analysis = jsonObject.getJSONObject("sectional_analysis");
                Boolean visible = sectional_analysis.getBoolean("visible");

                // The toggle is sent from the background thread, and only when the context
                // implements BooleanCallback.
                if (context instanceof BooleanCallback) {
                    BooleanCallback resultCallback = (BooleanCallback) context;
                    resultCallback.onToggled(visible);
                }
                return arrayList;
            } else if (action.equals("test_level_graph")) {
                // Reparses the original string, so the medium blanking above does not apply to
                // this list.
                ArrayList arrayList1 = parseLevelGraph(result);
                return arrayList1;
            } else {
                // Returns only the response sub-object, not the root.
                if (action.equals("Contact us")) {
                    arrayList.add(jsonObject1.getJSONObject("response"));
                    return arrayList;
                }
	            // These actions receive the whole root object as the single list item.
	            if(action.equals("gettingToken") || action.equals("resend_otp") || action.equals("verify_mobile")) {
		            arrayList.add(jsonObject1);
		            return arrayList;
	            }

	            // Copies fields from response.important_info and response.upload_limits into
	            // ApiEndpoints static fields, each JSON key going to the field named on its line,
	            // then saves both objects and the remaining keys. Any missing key read with
	            // getString throws, ending the branch with earlier assignments kept and an empty
	            // list returned by the outer catch.
	            if(action.equals("secureKey")){
		            JSONObject jsonObjectAwsKey = jsonObject1.getJSONObject("response");
		            JSONObject chatClientConfig = jsonObjectAwsKey.getJSONObject("chat_client_config");
		            JSONObject importantFieldsObject = jsonObject1.getJSONObject("response").getJSONObject("important_info");
                    String bucket_assets = importantFieldsObject.getString("bucket_assets");
                    ApiEndpoints.awsSecretKey = bucket_assets;
                    String bucket_resources = importantFieldsObject.getString("bucket_resources");
                    ApiEndpoints.s3BucketName = bucket_resources;
                    String bucket_student = importantFieldsObject.getString("bucket_student");
                    ApiEndpoints.awsAccessKey = bucket_student;
                    String classroom_videos_url = importantFieldsObject.getString("classroom_videos_url");
                    ApiEndpoints.uploadFolderPrefix = classroom_videos_url;
                    String mains_videos_url = importantFieldsObject.getString("mains_videos_url");
                    ApiEndpoints.videoFolderPrefix = mains_videos_url;
                    String prelims_videos_url = importantFieldsObject.getString("prelims_videos_url");
                    ApiEndpoints.documentFolderPrefix = prelims_videos_url;
                    String fb_login_protocol_scheme = importantFieldsObject.getString("fb_login_protocol_scheme");
                    String player_sdk_video_url = importantFieldsObject.getString("player_sdk_video_url");
                    JSONObject uploadLimitsObject = jsonObject1.getJSONObject("response").getJSONObject("upload_limits");
                    String mains_copy = uploadLimitsObject.getString("mains_copy");
                    ApiEndpoints.maxVideoBytes = mains_copy;
                    String complaint_screenshot = uploadLimitsObject.getString("complaint_screenshot");
                    ApiEndpoints.maxImageBytes = complaint_screenshot;
                    String assignment_copy = uploadLimitsObject.getString("assignment_copy");
                    ApiEndpoints.maxDocBytes = assignment_copy;
                    // optString gives an empty string instead of aborting when
                    // pdf_optimization_link is absent.
                    String pdfOptimizationLink = uploadLimitsObject.optString("pdf_optimization_link");
                    ApiEndpoints.cachedUserData = pdfOptimizationLink;

		            // Both objects are stored as JSON text, so they can be reparsed later without
		            // this request.
		            LoginPreferences.getInstance(context).putValue(PrefType.STRING, PrefKey.IMPORTANT_FIELDS, importantFieldsObject.toString());
		            LoginPreferences.getInstance(context).putValue(PrefType.STRING, PrefKey.UPLOAD_LIMITS, uploadLimitsObject.toString());

		            // Rebuild the key stores from the saved session id
		            if (!sessionCreated) {
			            // A missing SESSION_ID_KEY makes both stores get an empty session argument
			            // instead of null.
			            SharedPreferences sharedPreferences = context.getSharedPreferences("VisionCryption", 0);
			            String sessionId = sharedPreferences.getString("SESSION_ID_KEY", null);
			            SplashFragment.userSession = new ChatConfigPrefs(context, sessionId != null ? sessionId : "");
			            SplashFragment.sessionManager = new ThirdPartyKeysPrefs(context, sessionId != null ? sessionId : "");
		            }

		            // When sessionCreated is true this relies on SplashFragment.userSession and
		            // sessionManager having been set elsewhere before this task runs.
		            SplashFragment.userSession.setChatClientConfigKey(chatClientConfig.toString());

		            // Key and secret come from the top-level result object, unlike the other
		            // values, which come from response.
		            String awsAccessKey = jsonObject1.getJSONObject("result").getString("key");
		            SplashFragment.sessionManager.putString("aws_access_key", awsAccessKey);

		            String awsSecretKey = jsonObject1.getJSONObject("result").getString("secret");
		            SplashFragment.sessionManager.putString("aws_secret_key", awsSecretKey);

		            String awsZopimChatKey = importantFieldsObject.getString("zopim_chat_key");
		            SplashFragment.sessionManager.setZopimChatKey(awsZopimChatKey);

		            String YoutubeKey = importantFieldsObject.getString("youtube_key");
		            SplashFragment.sessionManager.setYoutubeKey(YoutubeKey);

		            String MapsAndLocationKey = importantFieldsObject.getString("geo_api_key");
		            SplashFragment.sessionManager.setMapsAndLocationKey(MapsAndLocationKey);

		            String FacebookAppId = importantFieldsObject.getString("facebook_app_id");
		            SplashFragment.sessionManager.setFacebookAppId(FacebookAppId);

		            SplashFragment.sessionManager.getAwsAccessKey();

		            // optString stores an empty user agent rather than failing when user_agent is
		            // absent.
		            String userAgent = importantFieldsObject.optString("user_agent");
		            LoginPreferences.getInstance(context).putValue(
				            PrefType.STRING,
				            PrefKey.USER_AGENT,
				            userAgent);

		            // After all side effects the root object is still returned as the single item.
		            arrayList.add(jsonObject1);
		            return arrayList;
	            }

	            // Like the token actions, these get the root object as the only list item.
	            if(action.equals("extra_details") || action.equals("AirMonths") || action.equals("sharing_info_pt") || action.equals("test_fragment")) {
		            arrayList.add(jsonObject1);
		            return arrayList;
	            }

	            if(action.equals("complete_detail") || action.equals("further_details")  || action.equals("otp_processing")) {
		            arrayList.add(jsonObject1);
		            return arrayList;
	            }

	            // The list is every result item followed by editable[0]; for example, two result
	            // items give three entries. An empty editable array throws, and the outer catch
	            // returns only the result items.
	            if(action.equals("manage_account_home_screen")) {
		            resultArray = jsonObject1.getJSONArray("result");
		            JSONArray editableArray = jsonObject1.getJSONArray("editable");

                    int i = 0;
                    for(int i1 = 0; i1 < resultArray.length(); i1++) {
                        JSONObject j = resultArray.getJSONObject(i1);
                        arrayList.add(j);
                    }
		            JSONObject jObj = editableArray.getJSONObject(i);
		            arrayList.add(jObj);

                    try {
                        int i2 = 0;
                        // telephone_local holds the medium value, while telephone below holds the
                        // telephone_local value; all are read from the first list entry, which is
                        // editable[0] when result is empty.
                        String telephone_local = arrayList.get(i2).optString("medium");
                        try {
                            String pincode_pr = arrayList.get(i2).optString("pincode_pr");
                            JSONArray statesjsonArray = arrayList.get(i2).optJSONArray("states");
                            if (statesjsonArray == null) statesjsonArray = new JSONArray();
                            // getString throws if telephone_local is missing; the catch below
                            // skips all routing and the list is returned.
                            String telephone = arrayList.get(i2).getString("telephone_local");
                            String verification = arrayList.get(i2).optString("verification");
                            try {
                                // Clears the flag that doInBackground sets when offline, before
                                // any routing.
                                HomeScreen.isRefreshing = false;
                                // Checks run in order and the first match wins: empty phone or
                                // verification "1" opens StoreMobilePrompt, empty medium opens
                                // MediumChoice, pincode "0" opens PincodeDetails. NEW_TASK is
                                // needed because context may not be an activity, and the null
                                // return gives resultCallback a null list.
                                if(telephone.equals("")) {
                                    Intent i6 = new Intent(context, StoreMobilePrompt.class);
                                    i6.putExtra("verification", verification);
                                    i6.putExtra("telephone_local", telephone);
                                    i6.putExtra("medium", telephone_local);
                                    i6.putExtra("stateList", statesjsonArray.toString());
                                    i6.putExtra("pincode", pincode_pr);
                                    i6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(i6);
                                    return null;
                                }
                                else if(verification.equals("1")) {
                                    Intent i6 = new Intent(context, StoreMobilePrompt.class);
                                    i6.putExtra("verification", verification);
                                    i6.putExtra("telephone_local", telephone);
                                    i6.putExtra("medium", telephone_local);
                                    i6.putExtra("stateList", statesjsonArray.toString());
                                    i6.putExtra("pincode", pincode_pr);
                                    i6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(i6);
                                    return null;
                                }
                                else if (telephone_local.equals("")) {
                                    Intent i6 = new Intent(context, MediumChoice.class);
                                    i6.putExtra("pincode", pincode_pr);
                                    i6.putExtra("stateList", statesjsonArray.toString());
                                    i6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(i6);
                                    return null;
                                }
                                else if (pincode_pr.equals("0")) {
                                    Intent i6 = new Intent(context, PincodeDetails.class);
                                    i6.putExtra("stateList", statesjsonArray.toString());
                                    statesjsonArray.toString();
                                    i6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(i6);
                                    return null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached when no routing condition matched or a field lookup failed.
                        return arrayList;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
		            return arrayList;
                }

                // Same list shape as the home-screen branch but without routing; an empty editable
                // array again leaves only the result items.
                if (action.equals("Manage_Account")) {
                    JSONArray accountArray = jsonObject1.getJSONArray("result");
                    JSONArray editableArray = jsonObject1.getJSONArray("editable");

                    int i = 0;
                    for (int i1 = 0; i1 < accountArray.length(); i1++) {
                        JSONObject j = accountArray.getJSONObject(i1);
                        arrayList.add(j);
                    }
                    JSONObject jObj = editableArray.getJSONObject(i);
                    arrayList.add(jObj);

                    return arrayList;
                }

                // For all remaining actions, a submit_config object is mapped into SubmitConfig
                // and stored on the question host, which must be a SampleQuestion; a missing key
                // or other host type is caught and parsing continues.
                try {
                    JSONObject submitConfigObject = jsonObject1.getJSONObject("submit_config");
                    if(questionView != null) {
                        if(submitConfigObject != null) {
                            SubmitConfig submitConfig = (SubmitConfig) new JsonMapper().parse(SubmitConfig.class, submitConfigObject.toString());
                            ((SampleQuestion) this.questionView).testInfo = submitConfig;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The generic shape is the items of result; a missing or non-array result returns
                // the empty list, and a non-object item stops the loop with the earlier items
                // kept.
                try {
                    JSONArray resultItems = jsonObject1.getJSONArray("result");
                    for (int i = 0; i < resultItems.length(); i++) {
                        JSONObject j = resultItems.getJSONObject(i);
                        arrayList.add(j);
                    }
                    return arrayList;
                } catch (JSONException exception) {
                    JSONException e1 = exception;
                    e1.toString();
                    e1.toString();
                    return arrayList;
                }
            }
        } catch (JSONException exception) {
            JSONException e1 = exception;
            e1.toString();
            e1.toString();
            return arrayList;
        }
    }

    @Override
    public final ArrayList<JSONObject> doInBackground(String... params) {
        ArrayList<JSONObject> arrayList = null;

        try {
            action = params[1];
            encryption = params[2];
        } catch (Exception e) {
            e.toString();
        }
        // connected was set by onPreExecute on the main thread, which finishes before this runs.
        if (connected) {
            String URL = params[0];
            try {
                int api_name = 1;
                action.equals("manage_account_home_screen");
                // Any exception from the fetch or parsing is printed and the method returns null.
                String result = NetworkClient.fetch(api_name, URL, true);
                arrayList = parseResponse(result);
                return arrayList;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {
            // Offline, only this action records that a refresh is pending; nothing is fetched and
            // null is returned.
            if (action.equals("manage_account_home_screen")) {
                HomeScreen.isRefreshing = true;
            }
        }
        return arrayList;
    }

    @Override
    public final void onPostExecute(ArrayList<JSONObject> arrayList) {
        if (connected) {
            super.onPostExecute(arrayList);
            try {
                if (context != null) {
                    // The dialog is left open for these two actions.
                    if (!action.equals("test_level_graph_complete") && !action.equals("further_details")) {
                        if ((loadingDialog != null) && ((loadingDialog.isShowing())))
                            loadingDialog.dismiss();
                    }
                }

                // Each raw action is delivered to questionCallback with its action name as the
                // second value.
                if (action.equals("get_question")) {
                    if (questionCallback != null) {
                        questionCallback.onPairSelected(responseBody, "get_question");
                    }
                }
                if (action.equals("test_level_graph_complete")) {
                    if (questionCallback != null) {
                        questionCallback.onPairSelected(responseBody, "test_level_graph_complete");
                    }
                }
                if (action.equals("delete_questions")) {
                    if (questionCallback != null) {
                        responseBody.toString();
                        questionCallback.onPairSelected(responseBody, "delete_questions");
                    }
                }

                // Called after questionCallback, so raw and routed actions also reach
                // resultCallback, with a null list; fetch failures give null too.
                if (resultCallback != null) {
                    resultCallback.onFilterSelected(action, arrayList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onPreExecute() {
        if (ConnectivityReceiver.isConnected()) {
            connected = true;
            if (context != null) {
                // The prelims detail and result screens load without a progress dialog
                if (!(context instanceof PreliminaryFurtherDetails || context instanceof PreliminaryResultActivity)) {
                    try {
                        // The dialog cannot be cancelled by back or outside taps, so it stays
                        // until onPostExecute dismisses it.
                        LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(this.context);
                        builder.cancelable = false;
                        builder.canceledOnTouchOutside = false;
                        String msg = message;
                        if (message == null)
                            msg = "Loading...";
                        builder.message = msg;
                        builder.prepare();
                        loadingDialog = new LoadingDialog(builder);
                        if (showDialog)
                            loadingDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Any request started from another context leaves SampleQuestion.initialized
                    // false.
                    if (SampleQuestion.initialized) {
                        SampleQuestion.initialized = false;
                    }
                }
            }
        } else {
            // The offline alert is shown only when a context is set.
            if (context != null) {
                // With no connection the task still runs but fetches nothing; this alert with a
                // single OK button is the only feedback.
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(context.getResources().getString(R.string.no_internet_connection))
                        .setNegativeButton(android.R.string.ok, new DismissClickListener()).show();
            }
        }
    }
}
