/*
 * Shows a test's materials and action button, and submits an attempt whose time has run out.
 * onCreate reads the test's ids and state from the launching intent, then starts a server-time
 * fetch and a test-detail request. parseTestResponse turns a detail response into list rows and
 * discussion sessions. onTimeFetched sets the action button's label and enabled state from the
 * server time. ItemAdapter draws the rows from the same items list the activity fills. When a
 * resumed attempt is out of time, showTimeOverDialog leads to SubmitTestTask, whose onPostExecute
 * either finishes with a feedback screen or validates the result date and continues in
 * onTimeValidated.
 */
package com.garritia.selmetro.app.activity.test;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.AndroidInjector;
import dagger.android.AndroidInjection;
import com.garritia.selmetro.app.inject.HasFragmentInjector;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.support.GenericFeedback;
import com.garritia.selmetro.app.room.VisionDatabase;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import callbacks2.QuizActionListener;
import app.calendar.format.TimeUtils;
import app.dialogs.StartTestPdfOptions;
import app.auth.AnalyticsHelper;
import app.auth.MediaPermissions;
import app.auth.ServerTimeHelper;
import json.value.JsonMapper;
import app.test.submit.StartTestItemClickListener;
import app.test.submit.StartTestItemLongClickListener;
import app.model.DiscussionSection;
import app.model.Reply;
import app.model.TestDetails;
import app.network.RemoteRequestTask;
import app.model3.HandoutBundle;
import app.model3.PaperVariants;
import app.preferences.CourseType;
import app.preferences.DownloadAction;
import app.preferences.MaterialType;
import app.dialog.LoadingDialog;
import app.storage.AppStorage;
import app.types.AirItem;
import app.player.listeners.ViewClickListener;
import app.ui.compose.NetworkClient;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* Starter activity to review and start test */
public class StartTest extends AppCompatActivity implements ServerTimeHelper.TimeCheckCallback, QuizActionListener, HasFragmentInjector {

    /**
     * Download variants for the test's papers, mapped by jsonMapper from result[0].pdf_config in
     * parseTestResponse.
     */
    public PaperVariants pdfConfig;

    public ListView listView;
    public Button actionButton;
    /**
     * attemptStatus starts empty and is replaced only on the fromTest path, so its equals checks
     * work either way; "0" leads to TAKE TEST and "1" to RESUME TEST. The date strings use the
     * yyyy-MM-dd HH:mm:ss layout that TimeUtils.changeDateFormat is given.
     */
    public String testId = "", resultDate, moduleId, scheduledAt, attemptStatus = "",
            deviceId, endTime, startedAt, packageId;
    /**
     * timeRemaining comes from the T_REM_TIME extra; the literal "Time's Over" sends onTimeFetched
     * to the time-over dialog instead of RESUME TEST.
     */
    public String discussionVideoUrl = "", instructions = "", timeRemaining;

    public Vibrator vibrator;
    /**
     * Raw list of DiscussionSection entries, one per session found under discussion_video in the
     * detail response.
     */
    public ArrayList liveClasses = new ArrayList<>();
    /**
     * True only when the intent carries fromTest=true; it decides whether the testModel-derived
     * fields are filled and whether the action button is shown.
     */
    public Boolean  fromTestFlag = false;
    public TestDetails testModel;

    public StartTest activity;

    public MediaPermissions connectionMonitor;

    public VisionDatabase database;
    public DatabaseHelper testManager;

    public DispatchingAndroidInjector<Fragment> fragments;

    /**
     * Rows for the list; the adapter keeps this same list object, so rows appended here appear
     * after notifyDataSetChanged.
     */
    public ArrayList<ListItem> items = new ArrayList<>();

    /**
     * One list row: title and subtitle shown as text, url the material location from the response,
     * iconRes the drawable shown beside it.
     */
    public final class ListItem {
        public String title, subtitle, url;
        public int iconRes;

        public ListItem(String title, String subtitle, String url, int iconRes) {
            this.title = title;
            this.subtitle = subtitle;
            this.url = url;
            this.iconRes = iconRes;
        }
    }

    /**
     * Binds items to item_start_test card rows and attaches click and long-click handlers that
     * carry the row position.
     */
    public final class ItemAdapter extends BaseAdapter{

        public final StartTest startTest = StartTest.this;
        public ArrayList<ListItem> items = new ArrayList<>();
        public LayoutInflater inflater;

        public ItemAdapter(ArrayList items,
                    StartTest activity) {
            // The fresh empty list is cleared and then replaced by the caller's list, so the
            // adapter and the activity share one list object rather than holding separate lists.
            this.items.clear();
            this.items = items;
            this.inflater = (LayoutInflater)
                    activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the ListItem; code that needs the row, such as
            // onMaterialAction, reads items by index.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not used, so each row's
            // listeners always match the position passed in.
            View vi = inflater.inflate(R.layout.item_start_test, null);
            ItemViewHolder viewHolder = new ItemViewHolder();
            viewHolder.titleTextView = (TextView) vi.findViewById(R.id.start_test_item_title);
            viewHolder.subtitleTextView = (TextView) vi.findViewById(R.id.start_test_item_subtitle);
            viewHolder.iconImageView = (ImageView) vi.findViewById(R.id.start_test_item_image);
            viewHolder.cardView = vi.findViewById(R.id.cardview);

            // Clicks and long clicks on the card, not the whole row view, reach the listeners,
            // each given this adapter and the row position.
            viewHolder.cardView.setOnClickListener(new StartTestItemClickListener(this, position));
            viewHolder.cardView.setOnLongClickListener(new StartTestItemLongClickListener(this, position));

            vi.setTag(viewHolder);

            viewHolder.titleTextView.setText(this.items.get(position).title);
            viewHolder.subtitleTextView.setText(this.items.get(position).subtitle);
            viewHolder.iconImageView.setImageResource(this.items.get(position).iconRes);

            return vi;
        }

        /**
         * Holds one row's views; it is stored as the row's tag, but each getView call builds a new
         * one.
         */
        public final class ItemViewHolder {
            public TextView titleTextView, subtitleTextView;
            public ImageView iconImageView;
            public CardView cardView;
        }
    }

    /**
     * Created in parseTestResponse on success and null until then; onDownloadAction and
     * onPositionClick call it, so they need a successful parse first.
     */
    public ItemAdapter adapter;

    public ProgressBar progressBar;
    public JsonMapper jsonMapper = new JsonMapper();

    /**
     * Gives a 100 ms vibration, picks a material type from the row title and opens the PDF options
     * dialog only when a stored file for that type and subtitle already exists; otherwise nothing
     * more happens. The one-shot VibrationEffect call is used from API 26 (O) upward, and the
     * older duration call below that.
     */
    public static void showDownloadDialog(StartTest test, View view, int position, String subtitle, String title) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            test.vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            test.vibrator.vibrate(100);
        }

        // "Answer" is tested before "Question", so "Answer Format Hindi" gives
        // PRELIMS_ANSWER_FORMAT and "Question Paper Combined" gives PRELIMS_QUESTION_PAPER; a
        // title with neither, such as "Syllabus", leaves the type null.
        MaterialType type = null;
        if(title.contains("Answer")) {
            type = MaterialType.PRELIMS_ANSWER_FORMAT;
        } else if(title.contains("Question")) {
            type = MaterialType.PRELIMS_QUESTION_PAPER;
        }

        MaterialType materialType = type;
        if(AppStorage.getFile(materialType, subtitle).exists()) {
            new StartTestPdfOptions(test.activity, test, view, position, materialType).dialogBuilder.show();
        }
    }

    @Override
    public void onDownloadAction(DownloadAction action, int position) {
        // Only DOWNLOAD_AGAIN is handled, by redrawing the rows; any other action is ignored.
        switch (action) {
            case DOWNLOAD_AGAIN:
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onMaterialAction(MaterialType materialType, int position) {
        // Deletes the stored file for the row's url under the given material type; the row itself
        // stays in the list.
        AppStorage.getFile(materialType, items.get(position).url).delete();
        Objects.toString(materialType);
    }

    /**
     * Reads result[0] of the response and appends one row per present material, in the order
     * Syllabus, Reading List, the three question papers, the three answer formats, then
     * Discussion. A field counts as absent when it is "", "None" or "none", and the discussion
     * field also when it is "0". getString throws on a missing key, so any missing material field
     * ends in the catch, as a missing pdf_config does. Rows are appended, not replaced, so items
     * must be empty beforehand, which onCreate ensures.
     */
    public void parseTestResponse(String response) {
        try {
            JSONObject result_obj = new JSONObject(response).getJSONArray("result").getJSONObject(0);
            String paidUser="";
            // paid_user is read from the top level of the response, not from result[0], and passed
            // on for analytics.
            paidUser=new JSONObject(response).optString("paid_user");

            // "pdf_config" is read with getJSONObject, so if it is missing the whole parse stops
            // in the catch below. The list then stays hidden and an error message is shown.
            JSONObject pdfConfig1 = new JSONObject(response).getJSONArray("result").getJSONObject(0).getJSONObject("pdf_config");
            pdfConfig = (PaperVariants) jsonMapper.fromJson(PaperVariants.class, pdfConfig1.toString());
            // Analytics runs before the rows are built; sendOpenTest catches its own errors, so a
            // failed event does not stop the parse.
            sendOpenTest(result_obj.optString("test_mode"),paidUser);

            if (!result_obj.getString("syllabus").equals("") && !result_obj.getString("syllabus").equals("None") && !result_obj.getString("syllabus").equals("none")) {
                items.add(new ListItem("Syllabus", "Click to see the syllabus", result_obj.getString("syllabus"), R.drawable.ic_assignment_black_48dp));
            }

            //----------------reading list-----

            if (!result_obj.getString("reading_list").equals("") && !result_obj.getString("reading_list").equals("None") && !result_obj.getString("reading_list").equals("none"))
                items.add(new ListItem("Reading List", "Click to see the Reading list", result_obj.getString("reading_list"), R.drawable.book_open_page_variant));

            //    questions papers

            if (!result_obj.getString("question_paper").equals("") && !result_obj.getString("question_paper").equals("None") && !result_obj.getString("question_paper").equals("none")) {
                items.add(new ListItem("Question Paper", "Click to Download", result_obj.getString("question_paper"), R.drawable.ic_library_books_black_48dp));
            }
            if (!result_obj.getString("question_paper_combined").equals("") && !result_obj.getString("question_paper_combined").equals("None") && !result_obj.getString("question_paper_combined").equals("none")) {
                items.add(new ListItem("Question Paper Combined", "Click to Download", result_obj.getString("question_paper_combined"), R.drawable.ic_library_books_black_48dp));
            }

            if (!result_obj.getString("question_paper_hindi").equals("") && !result_obj.getString("question_paper_hindi").equals("None") && !result_obj.getString("question_paper_hindi").equals("none")) {
                items.add(new ListItem("Question Paper Hindi", "Click to Download", result_obj.getString("question_paper_hindi"), R.drawable.ic_library_books_black_48dp));
            }


            if (!result_obj.getString("answer_format").equals("") && !result_obj.getString("answer_format").equals("None") && !result_obj.getString("answer_format").equals("none")) {
                items.add(new ListItem("Answer Format", "Click to Download", result_obj.getString("answer_format"),
                        R.drawable.icon_tab_assignment));
            }

            if (!result_obj.getString("answer_format_combined").equals("") && !result_obj.getString("answer_format_combined").equals("None") && !result_obj.getString("answer_format_combined").equals("none")) {
                items.add(new ListItem("Answer Format Combined", "Click to Download", result_obj.getString("answer_format_combined"),
                        R.drawable.icon_tab_assignment));
            }

            if (!result_obj.getString("answer_format_hindi").equals("") && !result_obj.getString("answer_format_hindi").equals("None") && !result_obj.getString("answer_format_hindi").equals("none")) {
                items.add(new ListItem("Answer Format Hindi", "Click to Download", result_obj.getString("answer_format_hindi"),
                        R.drawable.icon_tab_assignment));
            }

            // optString gives "" when discussion_video is missing from result[0], so no Discussion
            // row is added and nothing is thrown.
            discussionVideoUrl = result_obj.optString("discussion_video");
            if (!discussionVideoUrl.equals("") && !discussionVideoUrl.equals("None") && !discussionVideoUrl.equals("none") && !discussionVideoUrl.equals("0")) {
                items.add(new ListItem("Discussion", "Click to View", discussionVideoUrl, R.drawable.icon_talks_and_interviews));

                JSONArray jsonArray;
                // Sessions are looked up under the top-level discussion_video object, keyed by
                // testId and then by one key per session. If the top-level value is not an object,
                // the chained call throws and the catch shows the error toast; a missing testId
                // entry just skips the loop.
                JSONObject jsonObject = new JSONObject(response).optJSONObject("discussion_video").optJSONObject(testId);
                if (jsonObject != null) {
                    Iterator keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        // The same path is read again from the full response for each key to reach
                        // that session's object; a session value that is not an object makes the
                        // next line throw.
                        jsonObject = new JSONObject(response).optJSONObject("discussion_video").optJSONObject(testId).optJSONObject(keys.next().toString());
                        String startTime = jsonObject.optString("start_time");
                        String endTime = jsonObject.optString("end_time");
                        String language = jsonObject.optString("language");
                        String id = String.valueOf(jsonObject.optInt("id"));
                        String showChat = jsonObject.optString("show_chat");
                        // handout must be an array, and a missing one throws. Each handout element
                        // becomes a Reply with its title, loc, file_size (0 when absent) and its
                        // own pdf_config mapped to HandoutBundle.
                        jsonArray = jsonObject.getJSONArray("handout");

                        ArrayList<Reply> replies = new ArrayList<>();

                        for(int i=0; i<jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            HandoutBundle pdfNew = (HandoutBundle) jsonMapper.fromJson(HandoutBundle.class, String.valueOf(jsonObject1.optJSONObject("pdf_config")));
                            String title = jsonObject1.optString("title");
                            String loc = jsonObject1.optString("loc");
                            Integer fileSize = jsonObject1.optInt("file_size");
                            replies.add(new Reply(title, loc, fileSize, pdfNew));
                        }

                        CourseType courseType = CourseType.LIVE_CLASSROOM;
                        // Each session keeps its id, language and start and end times, with its
                        // handouts attached, and is collected in liveClasses; id is optInt turned
                        // into text, so a missing id becomes "0".
                        DiscussionSection discussionSection = new DiscussionSection(id, language, startTime, endTime);
                        discussionSection.handouts = replies;
                        liveClasses.add(discussionSection);
                    }
                }

            }
            instructions = (result_obj.optString("instructions"));
            // Only on success is the adapter built, the list shown and the progress bar hidden;
            // the catch hides the bar but leaves the list invisible.
            adapter = new ItemAdapter(items, this);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);


        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, "Unable to load test details", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Logs an open_test analytics event only when test_mode equals "Opentest", ignoring case.
     * paid_user prefers the launching intent's "paid" extra over the value from the response, and
     * package_name is sent only when the intent has it.
     */
    public void sendOpenTest(String test_mode,String paid) {
        try {
            if(test_mode.equalsIgnoreCase("Opentest")) {
                JSONObject postMap = new JSONObject();

                postMap.put("test_name", getIntent().getStringExtra("T_NAME"));
                postMap.put("test_id", testId);
                postMap.put("package_id", packageId);
                postMap.put("starting_test", "true");
                if(getIntent().hasExtra("paid")){
                    postMap.put("paid_user", getIntent().getStringExtra("paid"));
                }else {
                    postMap.put("paid_user", paid);
                }
                if(getIntent().hasExtra("package_name")){
                    postMap.put("package_name", getIntent().getStringExtra("package_name"));
                }
                AnalyticsHelper analyticsHelper = new AnalyticsHelper(this, 0);
                analyticsHelper.logAnalyticsEvent(postMap, "open_test");
            }

        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, the order Dagger's AndroidInjection expects so
        // that injected members exist before fragments are restored.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_test);

        // Rows are cleared before the detail request starts, so parseTestResponse appends to an
        // empty list.
        items.clear();
        testId = getIntent().getStringExtra("T_ID");
        moduleId = getIntent().getStringExtra("M_ID");
        packageId = getIntent().getStringExtra("P_ID");
        // On the fromTest path the status, schedule date, result date, device id and start time
        // come from the parcelled TestDetails and the remaining time from T_REM_TIME; otherwise
        // these fields stay unset.
        fromTestFlag = getIntent().getExtras().getBoolean("fromTest", false);
        if(fromTestFlag) {
            testModel = getIntent().getParcelableExtra("model");
            attemptStatus = testModel.status;
            timeRemaining = getIntent().getStringExtra("T_REM_TIME");
            scheduledAt = testModel.scheduledDate;
            resultDate = testModel.resultDate;
            deviceId = testModel.remoteAddr;
            startedAt = testModel.appearedOn;
        }

        String scheduled = TimeUtils.changeDateFormat(
                scheduledAt, "yyyy-MM-dd HH:mm:ss",
                "dd MMM yyyy h:mm a");

        activity = this;

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        testManager = DatabaseHelper.getInstance(activity);

        Toolbar toolbar = findViewById(R.id.start_test_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("T_NAME"));

        progressBar = findViewById(R.id.start_test_progress);

        listView = findViewById(R.id.start_test_listview);
        // The list stays invisible and the button hidden until their data arrive:
        // parseTestResponse shows the list, and onTimeFetched decides the button.
        listView.setVisibility(View.INVISIBLE);

        actionButton = findViewById(R.id.start_test_button);
        actionButton.setVisibility(View.GONE);

        // This activity is the callback, so the fetched server time arrives in onTimeFetched.
        ServerTimeHelper.FetchServerTimeTask fetchServerTimeTask = new ServerTimeHelper.FetchServerTimeTask();
        fetchServerTimeTask.context = this;
        fetchServerTimeTask.callback = this;
        fetchServerTimeTask.execute();

        actionButton.setOnClickListener(new ViewClickListener(8, this));
        // Provisional label from the attempt status; onTimeFetched overwrites it once server time
        // is known.
        if(attemptStatus.equals("0")) {
            actionButton.setText("TAKE TEST");
        }else if(attemptStatus.equals("1")) {
            actionButton.setText("RESUME TEST");
        }

        // Builds the detail URL as ptTestDetailUrl + "tid=" + testId, plus "&op=user_info" only
        // when the intent has no "paid" extra, then "&pid=" + packageId. Example: testId 42,
        // packageId 7 and no paid extra give ...tid=42&op=user_info&pid=7. executeOnExecutor with
        // the thread pool runs the request apart from AsyncTask's default serial executor.
        RemoteRequestTask postReq = new RemoteRequestTask(this, "startTest", true);
        StringBuffer url = new StringBuffer();
        url.append(ApiEndpoints.ptTestDetailUrl);
        url.append("tid=");
        url.append(testId);
        if (!getIntent().hasExtra("paid")) {
            url.append("&op=user_info");
        }
        postReq.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url.toString() + "&pid=" + packageId);

        // Created here, before onResume first runs, because onResume calls it.
        connectionMonitor = new MediaPermissions(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        // Returns true for every item, so all menu selections count as handled; only Home acts, by
        // going back.
        return true;
    }

    @Override
    public void onResume() {
        // Calls requestPermissions whenever checkPermissions returns true, before the base
        // onResume runs.
        if (connectionMonitor.checkPermissions())
            connectionMonitor.requestPermissions();
        super.onResume();
    }

    @Override
    public void onTimeFetched(Date serverTime) {
        // The button is shown only on the fromTest path; the checks below still set its text
        // either way.
        if(fromTestFlag) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setEnabled(true);
        }else {
            actionButton.setVisibility(View.GONE);
        }

        // resultAvailable is true when scheduledAt is empty, which gives the disabled "Yet to be
        // scheduled" label; all comparisons below use the fetched server time, not the device
        // clock.
        Boolean resultAvailable = TimeUtils.isEmptyDate(scheduledAt);
        if(resultAvailable) {
            actionButton.setText("Yet to be scheduled");
            actionButton.setEnabled(false);
        } else {
            // Not yet open when the schedule date is missing or still in the future
            Boolean scheduled = TimeUtils.isEmptyDate(testModel.scheduledDate)
                    || serverTime.getTime() < TimeUtils.getUTCDateFromDatetimeString(testModel.scheduledDate);
            if(scheduled) {
                String scheduledDateFormatted = TimeUtils.changeDateFormat(scheduledAt, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy h:mm a");
                actionButton.setText("Scheduled on : " + scheduledDateFormatted);
                actionButton.setEnabled(false);
            } else if(attemptStatus.equals("0")) {
                Boolean expired = !TimeUtils.isEmptyDate(testModel.endDate)
                        && serverTime.getTime() > TimeUtils.getUTCDateFromDatetimeString(testModel.endDate);
                if(expired) {
                    String expiredDateFormatted = TimeUtils.changeDateFormat(testModel.endDate, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy h:mm a");
                    actionButton.setText("Test has expired on "+expiredDateFormatted+" You can not attempt it now!");
                    actionButton.setEnabled(false);
                } else {
                    actionButton.setText("TAKE TEST");
                    actionButton.setEnabled(true);
                }
            } else if(attemptStatus.equals("1")) {
                if(timeRemaining.equals("Time's Over")) {
                    String uuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    if(deviceId.equals(uuid)) {
                        showTimeOverDialog();
                    } else {
                        showTimeOverDialog();
                    }
                } else {
                    actionButton.setText("RESUME TEST");
                    actionButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Shows a non-cancelable message with the attempt's start time reformatted to hh:mm a dd MMM
     * yyyy; its OK button closes it and starts SubmitTestTask.
     */
    public void showTimeOverDialog() {
        String string = "Test time is over. Test was started on ";
        string += TimeUtils.changeDateFormat(
                startedAt, "yyyy-MM-dd HH:mm:ss",
                "hh:mm a dd MMM yyyy");

        AlertDialog resultDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setView(R.layout.sample_question_popup_success)
                .show();

        // The views are looked up after show(), because the dialog's layout is inflated when it is
        // shown.
        Button okButton = resultDialog.findViewById(R.id.sample_question_button_ok);
        ImageView iconView = resultDialog.findViewById(R.id.sample_questions_popup_icon);
        TextView messageView = resultDialog.findViewById(R.id.sample_questions_success_message);

        messageView.setText(string);

        okButton.setOnClickListener(view -> {
            resultDialog.dismiss();
            new SubmitTestTask().execute();
        });
    }

    /**
     * Submits the timed-out attempt off the main thread: onPreExecute shows a blocking progress
     * dialog, doInBackground posts the payload and records any failure in submitFailed, and
     * onPostExecute reads that flag after doInBackground returns to choose the next screen.
     */
    public final class SubmitTestTask extends AsyncTask<String, String, String> {
        public final StartTest activity = StartTest.this;

        public LoadingDialog progressDialog;
        public boolean submitFailed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(StartTest.this);
            builder.cancelable = false;
            builder.canceledOnTouchOutside = false;
            builder.message = "Submitting test...";
            builder.prepare();
            progressDialog = builder.build();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {

                // The end time is startedAt plus T_DURATION, where the duration is "H:M:S".
                // Example: a start of 10:00:00 with duration "01:30:00" gives 11:30:00 on the same
                // day, written as yyyy.MM.dd_11:30:00.
                String duration = getIntent().getStringExtra("T_DURATION");
                String startTime = startedAt;

                DateFormat dateFormatted = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss");
                DateFormat startFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar c = Calendar.getInstance();
                // If startedAt does not parse, c keeps the current device time, so the end time is
                // counted from now.
                try {
                    c.setTime(startFormat.parse(startTime));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A duration without three colon-separated integers, or a missing T_DURATION,
                // throws here and lands in the outer catch as a failed submit.
                String[] times = duration.split(":");

                Calendar c2 = (Calendar) c.clone();
                c2.add(Calendar.HOUR_OF_DAY, Integer.parseInt(times[0]));
                c2.add(Calendar.MINUTE, Integer.parseInt(times[1]));
                c2.add(Calendar.SECOND, Integer.parseInt(times[2]));

                String endTime = dateFormatted.format(c2.getTime());

                HashMap<String, String> arrayList = new HashMap<>();

                // moduleId, packageId and deviceId here are locals read afresh from the intent and
                // the device, hiding the fields of the same name.
                String moduleId = getIntent().getStringExtra("M_ID");
                String packageId = getIntent().getStringExtra("P_ID");
                String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                // Per-question flags from the local database are sent only when all three ids are
                // present; otherwise arraylist_result is sent as null.
                String attemptedQuestions = null;
                if(!(moduleId == null || testId == null || packageId == null)) {
                    attemptedQuestions = AirItem.toJson(database.getTestScoreDao().getFlags(moduleId, testId, packageId));
                }

                arrayList.put("mid", moduleId);
                arrayList.put("tid", testId);
                arrayList.put("pid", packageId);
                // status "4" and the two review counts are fixed values in this payload, not
                // computed from the attempt.
                arrayList.put("status", "4");
                arrayList.put("mobile_id", deviceId);
                arrayList.put("end_time", endTime);
                arrayList.put("attempted_n_mark_for_review", "10");
                arrayList.put("unattempted_n_mark_for_review", "5");
                arrayList.put("arraylist_result", attemptedQuestions);

                new JSONObject(arrayList).toString();
                String jsonResponse = NetworkClient.post(ApiEndpoints.submitTotalUrl, arrayList, 1);

                try {
                    // A response.status of "false" marks the submit as failed, and so does a reply
                    // that is not in this JSON shape. The error toasts go through runOnUiThread
                    // because this code runs off the main thread.
                    JSONObject jsonObject = new JSONObject(jsonResponse).getJSONObject("response");
                    jsonObject.optString("status");
                    if (jsonObject.optString("status").equalsIgnoreCase("false")) {
                        submitFailed = true;
                        runOnUiThread(new SubmitErrorToastRunnable(this));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    submitFailed = true;
                    runOnUiThread(new SubmitErrorToastRunnableCopy(this));
                }


                // The local test record is deleted whenever the post returns, even when the server
                // reported false; only an exception earlier in the try skips it.
                DatabaseHelper.deleteTestLanvoNo(moduleId, testId, packageId);

            } catch (Exception e) {
                e.printStackTrace();
                submitFailed = true;
                runOnUiThread(new SubmitErrorToastRunnable(this));
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // A null result date becomes the text "null", so the comparisons below cannot
                // throw; since it matches neither marker, it takes the validation path.
                if(resultDate == null) {
                    resultDate = "null";
                }

                // After a successful submit, a real result date is checked against server time
                // first, and the answer arrives in onTimeValidated under this tag.
                if(!submitFailed && !(resultDate.equalsIgnoreCase("None") || resultDate.equals("0000-00-00 00:00:00"))) {
                    ServerTimeHelper.ValidateDateTask validateDateTask = new ServerTimeHelper.ValidateDateTask(StartTest.this, StartTest.this);
                    validateDateTask.tag = "StartTest_Submit";
                    validateDateTask.execute(resultDate);
                } else {
                    // A failed submit, or a result date of "None" or all zeros, closes the screen;
                    // only a successful submit then opens GenericFeedback with the ids, name and
                    // result date. finish() does not end this method, so the intent still starts.
                    finish();

                    if(!submitFailed) {
                        Intent i = new Intent(StartTest.this, GenericFeedback.class);
                        i.putExtra("Case", "PT_Test");
                        i.putExtra("PID", packageId);
                        i.putExtra("MID", moduleId);
                        i.putExtra("TID", testId);
                        i.putExtra("TNAME", getIntent().getStringExtra("T_NAME"));
                        i.putExtra("RESULT_DATE", resultDate);
                        startActivity(i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTimeValidated(String resultPublishedAt, Boolean isTimeValid, String tag) {
        // Only the StartTest_Submit tag is acted on; any other tag is ignored.
        switch (tag) {
            case "StartTest_Submit":

                // When isTimeValid is true, a non-cancelable dialog states the result date and its
                // OK closes the screen; otherwise the screen closes and GenericFeedback opens with
                // the same extras as in onPostExecute.
                if (isTimeValid) {
                    String message = "Result will be declared";

                    if (resultDate.equalsIgnoreCase("None")) {
                        message = message + " in a few days";
                    } else {
                        message += " on " + resultDate;
                    }

                    new AlertDialog.Builder(this)
                            .setCancelable(false)
                            .setMessage(message)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    finish();
                                }
                            })
                            .show();
                } else {
                    finish();

                    Intent i = new Intent(StartTest.this, GenericFeedback.class);
                    i.putExtra("Case", "PT_Test");
                    i.putExtra("PID", packageId);
                    i.putExtra("MID", moduleId);
                    i.putExtra("TID", testId);
                    i.putExtra("TNAME", getIntent().getStringExtra("T_NAME"));
                    i.putExtra("RESULT_DATE", resultDate);
                    startActivity(i);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {}

    @Override
    public void onRetry() {}

    @Override
    public void onPositionClick(int position) {
        // A row click redraws the list, which rebuilds every row view through getView.
        adapter.notifyDataSetChanged();
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragments;
    }

    @Override
    public void onBackPressed() {
        // Only defers to the default back behaviour; the toolbar Home button also goes through
        // here.
        super.onBackPressed();
    }

}
