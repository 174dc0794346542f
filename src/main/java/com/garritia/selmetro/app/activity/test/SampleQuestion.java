/*
 * Runs a timed multiple-choice test screen. onCreate binds the views and starts a server-time
 * fetch. onTimeFetched works out the time left and requests the questions, and onFilterSelected
 * builds the TestSubmitter and hands the loaded list on for display. Navigation, answering, review
 * marks and drawer filters work on the static questionList through currentQuestion: showQuestion
 * renders an item, and saveCurrentAnswer adds the elapsed seconds and pushes a PTResponse before
 * next, previous or the action button move away. The inner SyncTask runs network actions chosen by
 * a string key and is counted in pendingTasks, so the back button waits for running work before
 * offering to exit.
 */
package com.garritia.selmetro.app.activity.test;

import dagger.android.AndroidInjection;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import app.adapters2.SampleQuestionNavAdapter;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;

import callbacks2.FilterCallback;
import callbacks2.QuestionHost;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.IxlaliaContainer;
import com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.result.IxlaliaResultActivity;
import com.garritia.selmetro.app.helper.VisionWebView;

import app.ui.compose.NetworkClient;

import app.types.AirItem;

import app.dialog.LoadingDialog;

import util.HtmlLoader;

import app.calendar.format.TimeUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.cast.ui.QuestionLoadObserver;

import app.network.ApiResponseTask;

import ui.ChangeObserver;

import app.onboarding.IxlaliaIntentData;

import org.json.JSONObject;

import app.preferences.Language;

import app.dorvedex.IxlaliaViewModel;

import app.lanvono.model.PTResponse;

import app.auth.ServerTimeHelper;

import app.test.submit.ConfirmSubmitClickListener;
import app.test.submit.ConsumeLongClickFive;
import app.test.submit.ConsumeLongClickFour;
import app.test.submit.ConsumeLongClickOne;
import app.test.submit.ConsumeLongClickThree;
import app.test.submit.ConsumeLongClickTwo;
import app.test.submit.DismissDialogListener;
import app.test.submit.ElapsedTimeTask;
import app.test.submit.FeedbackNavigationListener;
import app.test.submit.SampleQuestionDrawerToggle;
import app.test.submit.SubmitConfig;
import app.test.submit.TestSubmitter;
import app.test.submit.SubmitErrorToastRunnable;
import app.test.submit.SubmitErrorToastTask;

/**
 * Test-taking screen that shows one question at a time from the static questionList, records
 * answers and review marks, and submits the test through SyncTask. Question numbers, including
 * currentQuestion, are 1-based, so list access subtracts one. A non-null ixlaliaTestData from
 * IXLALIA_CREATE_TEST_DATA switches endpoints, result screen and exit path to the Ixlalia
 * variants.
 */
public class SampleQuestion extends AppCompatActivity implements View.OnClickListener, FilterCallback, ServerTimeHelper.TimeCheckCallback, QuestionHost {

    // ── Shared question state ──────────────────────────────────────────────────
    public static ArrayList questionList = new ArrayList();
    /**
     * Position of the question on screen inside the filtered drawer list. refreshNavigationList
     * recomputes it and scrolls the drawer to it. Because it is static, the value carries over
     * from one instance of the screen to the next.
     */
    public static int selectedNavIndex = 0;
    /**
     * Set to true once onCreate has bound the views. onTimeFetched reads it to choose the
     * ApiResponseTask constructor that shows a "Fetching questions..." message.
     */
    public static boolean initialized = false;

    // ── Navigation ─────────────────────────────────────────────────────────────
    public DrawerLayout drawerLayout;
    /**
     * Drawer list of questions. Its adapter is replaced, not updated in place, by
     * refreshNavigationList and by the language toggle.
     */
    public ListView navigationList;
    /**
     * Each filter has both a round button and a surrounding layout. onClick gives both ids the
     * same toggle logic, so tapping either one has the same effect.
     */
    public Button attemptedButton;
    public Button unAttemptedButton;
    public Button markedButton;
    public Button clearFiltersButton;
    public RelativeLayout attemptedLayout;
    public RelativeLayout unAttemptedLayout;
    public RelativeLayout markedLayout;

    // ── UI controls ────────────────────────────────────────────────────────────
    public ImageButton naviButton;
    public ImageButton submitButton;
    public ImageButton previousButton;
    public ImageButton nextButton;
    public ImageButton languageButton;
    public ImageButton reviewButton;
    /**
     * Shows the remaining test time, formatted by TimeUtils.formatDuration from remainingSeconds
     * at start and on each countdown tick.
     */
    public TextView timerView;
    /**
     * Holds the displayed question number. refreshNavigationList compares this text with the
     * entries of filteredIndices to find which drawer row to select.
     */
    public TextView questionNumberView;

    // ── Answer area ────────────────────────────────────────────────────────────
    public RelativeLayout option1Layout;
    public RelativeLayout option2Layout;
    public RelativeLayout option3Layout;
    public RelativeLayout option4Layout;
    /**
     * The four option rows are parallel sets (layout, circle, line, answer marker) numbered 1 to
     * 4. selectOption first resets every set and then highlights at most one.
     */
    public ImageView option1Circle;
    public ImageView option2Circle;
    public ImageView option3Circle;
    public ImageView option4Circle;
    public View option1Line;
    public View option2Line;
    public View option3Line;
    public View option4Line;
    public LinearLayout answerLayout1;
    public LinearLayout answerLayout2;
    public LinearLayout answerLayout3;
    public LinearLayout answerLayout4;
    /**
     * A single button that reads skip, save-and-next or Erase depending on selectedOption and
     * isAnswered. Its click branch in onClick acts on that same state, so label and behaviour stay
     * in step.
     */
    public Button actionButton;
    public ScrollView scrollView;
    public RelativeLayout questionNumberCircle;
    public TextView titleView;
    public TextView watermarkView;
    /**
     * Shown by showQuestion when the text for the requested language is empty and the other
     * language's text has been loaded in its place.
     */
    public TextView unavailableMessageView;
    public VisionWebView questionWebView;
    public VisionWebView option1WebView;
    public VisionWebView option2WebView;
    public VisionWebView option3WebView;
    public VisionWebView option4WebView;

    // ── Timing & navigation ────────────────────────────────────────────────────
    public int currentQuestion = 1;
    /**
     * Written by SyncTask's background thread during "submit_test" and read in onPostExecute on
     * the UI thread. It decides whether the screen cleans up the stored test and leaves.
     */
    public boolean submitFailed = false;
    /**
     * Set true by skip, next and previous, and false by save-and-next. SyncTask's
     * "store_or_update" action sends nothing while it is true.
     */
    public boolean skipSave = false;
    /**
     * attemptedList and unAttemptedList are cleared on start and on exit, and are handed to the
     * drawer adapter when the language is toggled.
     */
    public ArrayList attemptedList = new ArrayList();
    public ArrayList unAttemptedList = new ArrayList();
    /**
     * Question numbers (the questionNo strings) of the rows currently in the drawer, in row order.
     * It is null until the first refreshNavigationList.
     */
    public ArrayList filteredIndices = null;
    public ArrayList markedList = new ArrayList();

    // ── Test identifiers ───────────────────────────────────────────────────────
    public String memberId = "";
    public String packageId = "";
    public String testId = "";
    public String testName = "";

    // ── Filter state ───────────────────────────────────────────────────────────
    public boolean attemptedFilter = false;
    /**
     * The click handlers keep attemptedFilter and unAttemptedFilter mutually exclusive, while
     * markedFilter can combine with either of them.
     */
    public boolean unAttemptedFilter = false;
    public boolean markedFilter = false;
    /**
     * Filled when the submit popup opens: the count of questions both answered and flagged "1",
     * and the count of questions unanswered and flagged "1". SyncTask posts both values with the
     * submission.
     */
    public int markedAttemptedCount = 0;
    public int unattemptedCount = 0;
    /**
     * Set by showTimeUpDialog(true). It makes SyncTask build a "Submitting Test..." dialog in
     * onPreExecute and dismiss it after the submission.
     */
    public boolean timeUp = false;

    // ── Runtime question state ─────────────────────────────────────────────────
    public int selectedOption = 0;
    /**
     * Seconds spent on the question on screen. showQuestion resets it to zero, and
     * saveCurrentAnswer adds it to the item's timeTaken.
     */
    public long elapsedSeconds = 0L;
    /**
     * Per-question Timer created by showQuestion. saveCurrentAnswer, onDestroy and the exit
     * confirmation each cancel it, purge it and set it to null.
     */
    public Timer questionTimer = null;
    /**
     * The upper bound for next and the point where skip and save-and-next wrap back to question 1.
     * It starts at 50.
     */
    public int totalQuestions = 50;
    /**
     * Seconds left in the test. startCountdown uses it as the CountDownTimer length and lowers it
     * by one on each tick.
     */
    public long remainingSeconds;
    /**
     * Start time from the intent. onCreate rewrites it into the timeFormat pattern so that
     * onTimeFetched can parse it.
     */
    public String startTime = "";
    /**
     * Test length as "HH:mm:ss". onTimeFetched splits it on colons and needs three numeric parts.
     */
    public String duration = "";
    /**
     * Set by onTimeFetched to the clock part "HH:mm:ss" of the time left, or to "0" when the test
     * had already ended.
     */
    public String remainingTimeText = null;
    /**
     * True while the question on screen has a stored answer. It switches the action button to
     * Erase and stops selectOption from clearing the option on a repeat tap.
     */
    public boolean isAnswered = false;
    public boolean markedForReview = false;
    /**
     * Created in onFilterSelected. Answer saving and submission go through it, and SyncTask treats
     * a null value as a failed submit.
     */
    public TestSubmitter sessionPresenter;
    public CountDownTimer countDownTimer = null;

    // ── Formatting & network ───────────────────────────────────────────────────
    public SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss");
    /**
     * Settings.Secure ANDROID_ID, sent as mobile_id with the submission and start-detail requests.
     */
    public String deviceId = "";
    /**
     * Holds one "Calling" entry per running SyncTask, added in onPreExecute and removed in
     * onPostExecute. onBackPressed waits while the list is non-empty.
     */
    public ArrayList<String> pendingTasks = new ArrayList<>();
    public String remoteAddr = "";
    /**
     * The languages the test offers. BILINGUAL shows the language toggle; ENGLISH and HINDI hide
     * it.
     */
    public Language testLanguage = Language.BILINGUAL;
    /**
     * The language currently rendered. showQuestion takes the Hindi path for any value other than
     * ENGLISH.
     */
    public Language displayLanguage = Language.ENGLISH;

    public IxlaliaIntentData ixlaliaTestData = null;
    /**
     * Read from the submit response for Ixlalia tests and passed to IxlaliaResultActivity.
     */
    public String ixlaliaResultUrl;

    public SubmitConfig testInfo;

    /**
     * Acquired in onCreate and released in onDestroy.
     */
    public PowerManager.WakeLock wakeLock;
    public DatabaseHelper dbHelper;

    /**
     * Non-cancelable "Please wait" dialog that onBackPressed shows while SyncTasks are pending.
     * When the last task finishes, SyncTask.onPostExecute resumes the back flow.
     */
    public ProgressDialog progressDialog;

    public IxlaliaViewModel ixlaliaViewModel;
    public LoadingDialog loadingDialog;

    // ══════════════════════════════════════════════════════════════════════════
    //  LIFECYCLE METHODS
    // ══════════════════════════════════════════════════════════════════════════

    @Override
    @SuppressLint("InvalidWakeLockTag")
    public final void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, as dagger.android expects, so injected members are
        // ready for the rest of setup.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and keeps the window content out of screen recordings and
        // the recent-apps thumbnail.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        this.setContentView(R.layout.activity_sample_question);
        this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));

        try {
            PowerManager powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
            // A full wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on and keeps it on
            // during the test until onDestroy releases it. A failure here is only logged and
            // leaves wakeLock null.
            this.wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "whatever");
            this.wakeLock.acquire();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ANDROID_ID identifies the device in server requests.
        this.deviceId = Settings.Secure.getString(this.getContentResolver(), "android_id");
        Intent intent = this.getIntent();
        // Identifiers and timing arrive as string extras. A missing extra returns null and
        // replaces the empty-string default of the field.
        this.memberId = intent.getStringExtra("MEMBER_ID");
        this.packageId = intent.getStringExtra("PACKAGE_ID");
        this.testId = intent.getStringExtra("TEST_ID");
        this.testName = intent.getStringExtra("TEST_NAME");
        this.duration = intent.getStringExtra("DURATION");
        this.startTime = intent.getStringExtra("START_TIME");
        this.remoteAddr = intent.getStringExtra("REMOTE_ADDR");

        this.ixlaliaTestData = getIntent().getParcelableExtra("IXLALIA_CREATE_TEST_DATA");

        // selected_language sets the language shown first; test_language sets which languages the
        // test offers.
        this.displayLanguage = Language.Companion.parse(intent.getExtras().getString("selected_language"));
        this.testLanguage = Language.Companion.parse(intent.getStringExtra("test_language"));

        try {
            // Turns a space-separated, dash-dated timestamp into the "yyyy.MM.dd_HH:mm:ss" form of
            // timeFormat. Runs of whitespace become one underscore and dashes become dots. A null
            // START_TIME throws here, which is only logged, and startTime stays null.
            this.startTime = this.startTime.replaceAll("\\s+", "_");
            this.startTime = this.startTime.replaceAll("-", ".");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // questionList is static and outlives a previous screen, so it is emptied together with
        // this screen's lists before new questions load.
        questionList.clear();
        this.attemptedList.clear();
        this.unAttemptedList.clear();
        this.markedList.clear();

        this.dbHelper = DatabaseHelper.getInstance(this);

        this.watermarkView = (TextView) this.findViewById(R.id.txt_watermarking);

        this.questionWebView = (VisionWebView) this.findViewById(R.id.sample_question_WV_question);
        // JavaScript is turned on for the question view and each option view; showQuestion renders
        // HTML into them through HtmlLoader.
        this.questionWebView.getSettings().setJavaScriptEnabled(true);
        // Long clicks and haptic feedback are turned off on each web view, so pressing and holding
        // on question or option text starts no long-click action.
        this.questionWebView.setOnLongClickListener(new ConsumeLongClickOne());
        this.questionWebView.setLongClickable(false);
        this.questionWebView.setHapticFeedbackEnabled(false);

        this.option1WebView = (VisionWebView) this.findViewById(R.id.sample_question_TV_option1);
        this.option2WebView = (VisionWebView) this.findViewById(R.id.sample_question_TV_option2);
        this.option3WebView = (VisionWebView) this.findViewById(R.id.sample_question_TV_option3);
        this.option4WebView = (VisionWebView) this.findViewById(R.id.sample_question_TV_option4);

        this.option1WebView.getSettings().setJavaScriptEnabled(true);
        this.option1WebView.setOnLongClickListener(new ConsumeLongClickTwo());
        this.option1WebView.setLongClickable(false);
        this.option1WebView.setHapticFeedbackEnabled(false);

        this.option2WebView.getSettings().setJavaScriptEnabled(true);
        this.option2WebView.setOnLongClickListener(new ConsumeLongClickThree());
        this.option2WebView.setLongClickable(false);
        this.option2WebView.setHapticFeedbackEnabled(false);

        this.option3WebView.getSettings().setJavaScriptEnabled(true);
        this.option3WebView.setOnLongClickListener(new ConsumeLongClickFour());
        this.option3WebView.setLongClickable(false);
        this.option3WebView.setHapticFeedbackEnabled(false);

        this.option4WebView.getSettings().setJavaScriptEnabled(true);
        this.option4WebView.setOnLongClickListener(new ConsumeLongClickFive());
        this.option4WebView.setLongClickable(false);
        this.option4WebView.setHapticFeedbackEnabled(false);

        // Transparent backgrounds let the row colour set by selectOption show through the web
        // views.
        this.questionWebView.setBackgroundColor(this.getResources().getColor(R.color.sample_question_transparent));
        this.option1WebView.setBackgroundColor(this.getResources().getColor(R.color.sample_question_transparent));
        this.option2WebView.setBackgroundColor(this.getResources().getColor(R.color.sample_question_transparent));
        this.option3WebView.setBackgroundColor(this.getResources().getColor(R.color.sample_question_transparent));
        this.option4WebView.setBackgroundColor(this.getResources().getColor(R.color.sample_question_transparent));

        this.drawerLayout = (DrawerLayout) this.findViewById(R.id.sample_question_navigation_drawer);
        this.navigationList = (ListView) this.findViewById(R.id.sample_question_listview_navigation_drawer);
        this.attemptedButton = (Button) this.findViewById(R.id.sample_question_button_attempted);
        this.unAttemptedButton = (Button) this.findViewById(R.id.sample_question_button_un_attempted);
        this.markedButton = (Button) this.findViewById(R.id.sample_question_button_marked_for_review);
        this.attemptedLayout = (RelativeLayout) this.findViewById(R.id.sample_question_RL_attempted);
        this.unAttemptedLayout = (RelativeLayout) this.findViewById(R.id.sample_question_RL_un_attempted);
        this.markedLayout = (RelativeLayout) this.findViewById(R.id.sample_question_RL_marked_for_review);
        this.clearFiltersButton = (Button) this.findViewById(R.id.sample_question_button_clear_filters);
        // This activity is the click listener for every control, and onClick dispatches on the
        // view id.
        this.attemptedButton.setOnClickListener(this);
        this.unAttemptedButton.setOnClickListener(this);
        this.markedButton.setOnClickListener(this);
        this.attemptedLayout.setOnClickListener(this);
        this.unAttemptedLayout.setOnClickListener(this);
        this.markedLayout.setOnClickListener(this);
        this.clearFiltersButton.setOnClickListener(this);

        // The watermark is only shown for Ixlalia tests.
        if (ixlaliaTestData != null) {
            this.watermarkView.setVisibility(View.VISIBLE);
        }

        // Tapping filter_option_1 to 4 selects option 1 to 4, the same as tapping the matching
        // option row.
        this.findViewById(R.id.filter_option_1).setOnClickListener(this);
        this.findViewById(R.id.filter_option_2).setOnClickListener(this);
        this.findViewById(R.id.filter_option_3).setOnClickListener(this);
        this.findViewById(R.id.filter_option_4).setOnClickListener(this);

        this.navigationList.setFastScrollEnabled(true);
        this.submitButton = (ImageButton) this.findViewById(R.id.sample_question_button_submit);
        this.naviButton = (ImageButton) this.findViewById(R.id.sample_question_button_navi);
        this.titleView = (TextView) this.findViewById(R.id.sample_question_TV_title);
        this.naviButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.languageButton = (ImageButton) this.findViewById(R.id.sample_question_button_language);
        this.reviewButton = (ImageButton) this.findViewById(R.id.sample_question_button_review);
        this.timerView = (TextView) this.findViewById(R.id.sample_question_TV_time);
        this.questionNumberView = (TextView) this.findViewById(R.id.sample_question_TV_ques_no);
        this.unavailableMessageView = (TextView) this.findViewById(R.id.hi_en_data_not_available);
        this.questionNumberCircle = (RelativeLayout) this.findViewById(R.id.sample_question_ques_no_circle);
        this.reviewButton.setOnClickListener(this);
        this.languageButton.setOnClickListener(this);
        // The language toggle is visible only when the test is bilingual.
        switch (this.testLanguage) {
            case ENGLISH:
            case HINDI:
                this.languageButton.setVisibility(View.INVISIBLE);
                break;
            case BILINGUAL:
                this.languageButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        this.scrollView = (ScrollView) this.findViewById(R.id.sample_question_scroll);
        this.option1Circle = (ImageView) this.findViewById(R.id.sample_question_option1_circle);
        this.option1Layout = (RelativeLayout) this.findViewById(R.id.sample_question_RL_option1);
        this.option1Line = this.findViewById(R.id.sample_question_option1_view_line);
        this.answerLayout1 = (LinearLayout) this.findViewById(R.id.sample_question_RL_your_answer1);
        this.option2Circle = (ImageView) this.findViewById(R.id.sample_question_option2_circle);
        this.option2Layout = (RelativeLayout) this.findViewById(R.id.sample_question_RL_option2);
        this.option2Line = this.findViewById(R.id.sample_question_option2_view_line);
        this.answerLayout2 = (LinearLayout) this.findViewById(R.id.sample_question_RL_your_answer2);
        this.option3Circle = (ImageView) this.findViewById(R.id.sample_question_option3_circle);
        this.option3Layout = (RelativeLayout) this.findViewById(R.id.sample_question_RL_option3);
        this.option3Line = this.findViewById(R.id.sample_question_option3_view_line);
        this.answerLayout3 = (LinearLayout) this.findViewById(R.id.sample_question_RL_your_answer3);
        this.option4Circle = (ImageView) this.findViewById(R.id.sample_question_option4_circle);
        this.option4Layout = (RelativeLayout) this.findViewById(R.id.sample_question_RL_option4);
        this.option4Line = this.findViewById(R.id.sample_question_option4_view_line);
        this.answerLayout4 = (LinearLayout) this.findViewById(R.id.sample_question_RL_your_answer4);
        this.option1Layout.setOnClickListener(this);
        this.option2Layout.setOnClickListener(this);
        this.option3Layout.setOnClickListener(this);
        this.option4Layout.setOnClickListener(this);
        this.previousButton = (ImageButton) this.findViewById(R.id.sample_question_button_prev);
        this.nextButton = (ImageButton) this.findViewById(R.id.sample_question_button_next);
        this.actionButton = (Button) this.findViewById(R.id.sample_question_button_action);
        this.nextButton.setOnClickListener(this);
        this.previousButton.setOnClickListener(this);
        this.actionButton.setOnClickListener(this);

        // The drawer toggle receives this activity for both of its arguments and is set as the
        // drawer's listener.
        SampleQuestionDrawerToggle drawerToggle = new SampleQuestionDrawerToggle(this, this);
        this.drawerLayout.setDrawerListener(drawerToggle);
        initialized = true;

        // Shared wait dialog for the back button. It is shown while SyncTasks are pending and
        // dismissed when the exit prompt opens.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Please wait");
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);

        // Question loading starts from the server clock. The task reports back to this activity as
        // its TimeCheckCallback, and onTimeFetched then works out the time left before it requests
        // the questions.
        ServerTimeHelper.FetchServerTimeTask fetchTask = new ServerTimeHelper.FetchServerTimeTask();
        fetchTask.callback = this;
        fetchTask.context = this;
        fetchTask.execute(new Void[0]);
    }

    @Override
    public final void onDestroy() {
        try {
            // wakeLock is null if acquisition failed in onCreate; the catch covers that case and
            // any release error.
            this.wakeLock.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both clocks are stopped so that no tick or time-up dialog runs against a destroyed
        // activity.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }

        if (this.questionTimer != null) {
            this.questionTimer.cancel();
            this.questionTimer.purge();
            this.questionTimer = null;
        }

        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onBackPressed() {
        this.pendingTasks.size();
        // Back first closes an open drawer. Otherwise, while SyncTasks are still running, it shows
        // the wait dialog instead of the exit prompt. SyncTask.onPostExecute calls onBackPressed
        // again once the last task ends, and that call reaches the prompt.
        if (this.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            this.drawerLayout.closeDrawer(Gravity.LEFT);
        } else if (this.pendingTasks.size() > 0) {
            this.progressDialog.show();
        } else {
            // On the call that comes from SyncTask the wait dialog is still up, so it is closed
            // before the prompt opens.
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }

            // Cancelable exit confirmation. The layout supplies the yes and no buttons and the
            // message view.
            final AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(true).setView(R.layout.sample_question_popup_are_you_sure).show();
            Button yesButton = (Button) dialog.findViewById(R.id.sample_question_popup_yes);
            Button noButton = (Button) dialog.findViewById(R.id.sample_question_popup_no);
            TextView messageView = (TextView) dialog.findViewById(R.id.sample_question_are_you_sure_message);
            messageView.setText("You want to Exit");
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Yes stops both timers and empties the shared question list and the attempted
                    // and unattempted lists before leaving, so a later instance starts from empty
                    // state.
                    if (SampleQuestion.this.countDownTimer != null) {
                        SampleQuestion.this.countDownTimer.cancel();
                        SampleQuestion.this.countDownTimer = null;
                    }

                    if (SampleQuestion.this.questionTimer != null) {
                        SampleQuestion.this.questionTimer.cancel();
                        SampleQuestion.this.questionTimer.purge();
                        SampleQuestion.this.questionTimer = null;
                    }

                    SampleQuestion.questionList.clear();
                    SampleQuestion.this.attemptedList.clear();
                    SampleQuestion.this.unAttemptedList.clear();
                    dialog.dismiss();
                    // A Ixlalia test returns to IxlaliaContainer. Other tests simply finish.
                    if (SampleQuestion.this.ixlaliaTestData != null) {
                        Intent intent = new Intent(SampleQuestion.this, IxlaliaContainer.class);
                        // CLEAR_TOP brings an existing IxlaliaContainer forward and removes the
                        // activities above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        SampleQuestion.this.startActivity(intent);
                    }

                    SampleQuestion.this.finish();
                }
            });
            noButton.setOnClickListener(new DismissClickListener(dialog));
        }

    }

    @Override
    public void onClick(View clickedView) {
        int viewId;
        // Clicks are dispatched by view id in two switches. The outer one handles option taps and
        // the filter layouts; its default branch handles the buttons.
        switch (viewId = clickedView.getId()) {
            case R.id.filter_option_1:
                // isAnswered is cleared before selectOption so that tapping the option already
                // chosen clears it, even on a question that had a stored answer.
                this.isAnswered = false;
                this.selectOption(1);
                return;
            case R.id.filter_option_2:
                this.isAnswered = false;
                this.selectOption(2);
                return;
            case R.id.filter_option_3:
                this.isAnswered = false;
                this.selectOption(3);
                return;
            case R.id.filter_option_4:
                this.isAnswered = false;
                this.selectOption(4);
                return;
            case R.id.sample_question_RL_attempted:
                // Attempted and unattempted are exclusive: turning one on turns the other off and
                // resets its colour, while turning one off resets only its own button. The drawer
                // list is rebuilt in both cases.
                if (this.attemptedFilter) {
                    this.attemptedFilter = false;
                    this.attemptedButton.setBackgroundResource(R.drawable.circle_dark_blue_with_border);
                    this.updateClearFiltersButton();
                } else {
                    this.attemptedFilter = true;
                    this.unAttemptedFilter = false;
                    this.unAttemptedButton.setBackgroundResource(R.drawable.circle_dark_blue_with_border);
                    this.attemptedButton.setBackgroundResource(R.drawable.circle_orange_with_border);
                    this.updateClearFiltersButton();
                }
                this.refreshNavigationList();
                return;
            case R.id.sample_question_RL_marked_for_review:
                // The marked filter toggles on its own and can combine with either status filter.
                if (this.markedFilter) {
                    this.markedFilter = false;
                    this.markedButton.setBackgroundResource(R.drawable.circle_dark_blue_with_border);
                    this.updateClearFiltersButton();
                } else {
                    this.markedFilter = true;
                    this.markedButton.setBackgroundResource(R.drawable.circle_orange_with_border);
                    this.updateClearFiltersButton();
                }
                this.refreshNavigationList();
                return;
            case R.id.sample_question_RL_option1:
                this.isAnswered = false;
                this.selectOption(1);
                return;
            case R.id.sample_question_RL_option2:
                this.isAnswered = false;
                this.selectOption(2);
                return;
            case R.id.sample_question_RL_option3:
                this.isAnswered = false;
                this.selectOption(3);
                return;
            case R.id.sample_question_RL_option4:
                this.isAnswered = false;
                this.selectOption(4);
                return;
            case R.id.sample_question_RL_un_attempted:
                if (this.unAttemptedFilter) {
                    this.unAttemptedFilter = false;
                    this.unAttemptedButton.setBackgroundResource(R.drawable.circle_dark_blue_with_border);
                    this.updateClearFiltersButton();
                } else {
                    this.unAttemptedFilter = true;
                    this.attemptedFilter = false;
                    this.attemptedButton.setBackgroundResource(R.drawable.circle_dark_blue_with_border);
                    this.unAttemptedButton.setBackgroundResource(R.drawable.circle_orange_with_border);
                    this.updateClearFiltersButton();
                }
                this.refreshNavigationList();
                return;
            default:
                switch (viewId) {
                    case R.id.sample_question_button_action:
                        // With a stored answer the button acts as Erase. selectOption(0) with
                        // isAnswered false matches selectedOption 0, resets every option row and
                        // returns the button to skip. The question is then stored with no answer.
                        if (this.isAnswered) {
                            // erase the stored answer of the current question
                            this.selectedOption = 0;
                            this.isAnswered = false;
                            this.selectOption(this.selectedOption);
                            this.actionButton.setText(this.getResources().getString(R.string.sample_question_skip));
                            this.actionButton.setBackgroundResource(R.drawable.button_gray_to_orange);

                            // selectedOption is 0 at this point, so the stored answer becomes
                            // "None".
                            String answerValue = "None";
                            if (this.selectedOption == 1) {
                                answerValue = "a";
                            } else if (this.selectedOption == 2) {
                                answerValue = "b";
                            } else if (this.selectedOption == 3) {
                                answerValue = "c";
                            } else if (this.selectedOption == 4) {
                                answerValue = "d";
                            }

                            ((QuestionItem) questionList.get(this.currentQuestion - 1)).selectedAnswer = answerValue;
                            // The erase is pushed through sessionPresenter with an empty answer
                            // argument. Unlike skip and save, currentQuestion stays the same and
                            // the question remains on screen.
                            this.sessionPresenter.submitAnswers(new PTResponse((QuestionItem) questionList.get(this.currentQuestion - 1), this.packageId, this.testId, this.memberId, "", "0"));
                            return;
                        }

                        // Nothing chosen, so the button acts as Skip. The time is saved, then the
                        // view moves on and wraps from the last question to the first: with 50
                        // questions, a skip on question 50 shows question 1. A load error opens
                        // the no-questions dialog.
                        if (this.selectedOption <= 0) {
                            try {
                                this.skipSave = true;
                                this.saveCurrentAnswer();
                                if (++this.currentQuestion > this.totalQuestions) {
                                    this.currentQuestion = 1;
                                }
                                this.showQuestion(this.currentQuestion, this.displayLanguage);
                            } catch (Exception e) {
                                e.printStackTrace();
                                this.showNoQuestionsDialog();
                            }
                        } else {
                            // An option is chosen. Options 1 to 4 map to "a" to "d"; the answer is
                            // stored, saved with the elapsed time, and the view advances, wrapping
                            // after the last question.
                            this.skipSave = false;
                            String answer = "None";
                            if (this.selectedOption == 1) {
                                answer = "a";
                            } else if (this.selectedOption == 2) {
                                answer = "b";
                            } else if (this.selectedOption == 3) {
                                answer = "c";
                            } else if (this.selectedOption == 4) {
                                answer = "d";
                            }
                            ((QuestionItem) questionList.get(this.currentQuestion - 1)).selectedAnswer = answer;

                            // saveCurrentAnswer must run while currentQuestion still points to the
                            // answered question, before the index moves on.
                            this.saveCurrentAnswer();
                            this.actionButton.setText(this.getResources().getString(R.string.sample_question_skip));
                            this.actionButton.setBackgroundResource(R.drawable.button_gray_to_orange);
                            if (this.currentQuestion == this.totalQuestions) {
                                this.currentQuestion = 1;
                            } else {
                                ++this.currentQuestion;
                            }

                            this.showQuestion(this.currentQuestion, this.displayLanguage);
                        }
                        return;

                    case R.id.sample_question_button_attempted:
                        if (this.attemptedFilter) {
                            this.attemptedFilter = false;
                            this.attemptedButton.setBackgroundResource(R.drawable.circle_dark_blue_with_border);
                            this.updateClearFiltersButton();
                        } else {
                            this.attemptedFilter = true;
                            this.unAttemptedFilter = false;
                            this.unAttemptedButton.setBackgroundResource(R.drawable.circle_dark_blue_with_border);
                            this.attemptedButton.setBackgroundResource(R.drawable.circle_orange_with_border);
                            this.updateClearFiltersButton();
                        }
                        this.refreshNavigationList();
                        return;
                    case R.id.sample_question_button_clear_filters:
                        this.unAttemptedFilter = false;
                        this.attemptedFilter = false;
                        this.markedFilter = false;
                        this.attemptedButton.setBackgroundResource(R.drawable.circle_dark_blue_with_border);
                        this.unAttemptedButton.setBackgroundResource(R.drawable.circle_dark_blue_with_border);
                        this.markedButton.setBackgroundResource(R.drawable.circle_dark_blue_with_border);
                        this.updateClearFiltersButton();
                        this.refreshNavigationList();
                        return;
                    case R.id.sample_question_button_language:
                        // Flips between English and Hindi, redraws the current question and puts
                        // the other language's icon on the button. The drawer then gets a fresh
                        // adapter in the new language.
                        if (this.displayLanguage == Language.ENGLISH) {
                            this.displayLanguage = Language.HINDI;
                            this.showQuestion(this.currentQuestion, this.displayLanguage);
                            this.languageButton.setImageResource(R.drawable.button_language_english);
                        } else {
                            this.displayLanguage = Language.ENGLISH;
                            this.showQuestion(this.currentQuestion, this.displayLanguage);
                            this.languageButton.setImageResource(R.drawable.button_language_hindi);
                        }

                        this.navigationList.setAdapter(new SampleQuestionNavAdapter(this, this.unAttemptedList, this.attemptedList, (ArrayList) null, this.displayLanguage));
                        return;
                    case R.id.sample_question_button_marked_for_review:
                        if (this.markedFilter) {
                            this.markedFilter = false;
                            this.markedButton.setBackgroundResource(R.drawable.circle_dark_blue_with_border);
                            this.updateClearFiltersButton();
                        } else {
                            this.markedFilter = true;
                            this.markedButton.setBackgroundResource(R.drawable.circle_orange_with_border);
                            this.updateClearFiltersButton();
                        }
                        this.refreshNavigationList();
                        return;
                    case R.id.sample_question_button_navi:
                        this.drawerLayout.openDrawer(Gravity.LEFT);
                        return;
                    case R.id.sample_question_button_next:
                        // Next stops at the last question instead of wrapping. The current
                        // question's time is saved before moving.
                        if (this.currentQuestion < this.totalQuestions) {
                            try {
                                this.skipSave = true;
                                this.saveCurrentAnswer();
                                this.showQuestion(++this.currentQuestion, this.displayLanguage);
                            } catch (Exception e) {
                                e.printStackTrace();
                                this.showNoQuestionsDialog();
                            }
                        }
                        return;
                    case R.id.sample_question_button_prev:
                        // Previous stops at question 1, and the current question's time is saved
                        // before moving.
                        if (this.currentQuestion > 1) {
                            try {
                                this.skipSave = true;
                                this.saveCurrentAnswer();
                                this.showQuestion(--this.currentQuestion, this.displayLanguage);
                            } catch (Exception e) {
                                e.printStackTrace();
                                this.showNoQuestionsDialog();
                            }
                        }
                        return;
                    case R.id.sample_question_button_review:
                        // Toggles the review mark, stores it as "1" or "0" in markedFlag, and
                        // pushes the item with its current answer through sessionPresenter so the
                        // mark is kept without leaving the question.
                        if (this.markedForReview) {
                            this.markedForReview = false;
                            Toast.makeText(this, "Unmarked", Toast.LENGTH_SHORT).show();
                            this.reviewButton.setImageResource(R.drawable.button_bookmark_normal);
                        } else {
                            this.markedForReview = true;
                            Toast.makeText(this, "Marked for review", Toast.LENGTH_SHORT).show();
                            this.reviewButton.setImageResource(R.drawable.button_bookmark_pressed);
                        }

                        int flagValue = this.markedForReview ? 1 : 0;
                        ((QuestionItem) questionList.get(this.currentQuestion - 1)).markedFlag = Integer.toString(flagValue);
                        String flagCheck = ((QuestionItem) questionList.get(this.currentQuestion - 1)).markedFlag;
                        this.sessionPresenter.submitAnswers(new PTResponse((QuestionItem) questionList.get(this.currentQuestion - 1), this.packageId, this.testId, this.memberId, ((QuestionItem) questionList.get(this.currentQuestion - 1)).selectedAnswer, "0"));
                        return;
                    case R.id.sample_question_button_submit:
                        // Summary popup shown before submission. Its counts are computed from
                        // questionList at the moment Submit is tapped.
                        final AlertDialog attemptedPopup = new AlertDialog.Builder(this).setCancelable(true).setView(R.layout.sample_question_submit_popup).show();
                        attemptedPopup.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        Button submitButton = (Button) attemptedPopup.findViewById(R.id.sample_question_popup_button_submit);
                        Button resumeButton = (Button) attemptedPopup.findViewById(R.id.sample_question_popup_button_resume_test);
                        TextView attemptedCountView = (TextView) attemptedPopup.findViewById(R.id.sample_question_popup_no_attempted);
                        TextView unattemptedCountView = (TextView) attemptedPopup.findViewById(R.id.sample_question_popup_no_un_attempted);
                        TextView markedAttemptedCountView = (TextView) attemptedPopup.findViewById(R.id.sample_question_popup_no_marked_and_attempted);
                        TextView markedUnattemptedCountView = (TextView) attemptedPopup.findViewById(R.id.sample_question_popup_no_marked_but_un_attempted);
                        TextView totalCountView = (TextView) attemptedPopup.findViewById(R.id.sample_question_popup_no_total);
                        int markedAttempted = 0;
                        int markedUnattempted = 0;
                        int attempted = 0;
                        int unattempted = 0;
                        int total = 0;

                        // Unanswered means selectedAnswer is "None", "none" or empty.
                        // markedAttempted ends up counting questions that are answered and flagged
                        // "1"; markedUnattempted counts those unanswered and flagged "1". Example:
                        // one question answered and marked, one unanswered and marked and one
                        // answered and unmarked give attempted 2, unattempted 1, markedAttempted
                        // 1, markedUnattempted 1 and total 3.
                        for (QuestionItem question : (ArrayList<QuestionItem>) questionList) {
                            ++total;
                            if (!question.selectedAnswer.equals("None") && !question.selectedAnswer.equals("none") && !question.selectedAnswer.equals("")) {
                                ++attempted;
                            } else {
                                ++unattempted;
                            }

                            if (!question.selectedAnswer.equals("None") && !question.selectedAnswer.equals("none") && !question.selectedAnswer.equals("") || !question.markedFlag.equals("1")) {
                                if ((!question.selectedAnswer.equals("None") || !question.selectedAnswer.equals("none") || !question.selectedAnswer.equals("")) && question.markedFlag.equals("1")) {
                                    ++markedAttempted;
                                }
                            } else {
                                ++markedUnattempted;
                            }
                        }

                        // Kept in fields because SyncTask sends both counts with the submit
                        // request.
                        this.markedAttemptedCount = markedAttempted;
                        this.unattemptedCount = markedUnattempted;
                        attemptedCountView.setText(Integer.toString(attempted));
                        unattemptedCountView.setText(Integer.toString(unattempted));
                        markedAttemptedCountView.setText(Integer.toString(markedAttempted));
                        markedUnattemptedCountView.setText(Integer.toString(markedUnattempted));
                        totalCountView.setText(Integer.toString(total));
                        // Confirming is left to ConfirmSubmitClickListener; Resume only closes the
                        // popup.
                        submitButton.setOnClickListener(new ConfirmSubmitClickListener(this, attemptedPopup));
                        resumeButton.setOnClickListener(new DismissDialogListener(attemptedPopup));
                        return;
                    case R.id.sample_question_button_un_attempted:
                        if (this.unAttemptedFilter) {
                            this.unAttemptedFilter = false;
                            this.unAttemptedButton.setBackgroundResource(R.drawable.circle_dark_blue_with_border);
                            this.updateClearFiltersButton();
                        } else {
                            this.unAttemptedFilter = true;
                            this.attemptedFilter = false;
                            this.attemptedButton.setBackgroundResource(R.drawable.circle_dark_blue_with_border);
                            this.unAttemptedButton.setBackgroundResource(R.drawable.circle_orange_with_border);
                            this.updateClearFiltersButton();
                        }
                        this.refreshNavigationList();
                }

        }
    }

    public final void updateClearFiltersButton() {
        // Clear-filters shows the inactive gray look only when no filter is on.
        if (!this.attemptedFilter && !this.unAttemptedFilter && !this.markedFilter) {
            this.clearFiltersButton.setBackgroundResource(R.drawable.button_gray_to_orange);
        } else {
            this.clearFiltersButton.setBackgroundResource(R.drawable.selector_button_theme_default_sans_corner_radius);
        }

    }

    // ══════════════════════════════════════════════════════════════════════════
    //  NAVIGATION LIST METHODS
    // ══════════════════════════════════════════════════════════════════════════

    public final void refreshNavigationList() {

        // Builds the drawer contents from scratch: plain-text English and Hindi titles, and in
        // filteredIndices each listed question's number in the same order.
        ArrayList englishQuestionList = new ArrayList();
        ArrayList hindiQuestionList = new ArrayList();
        englishQuestionList.clear();
        hindiQuestionList.clear();
        if (this.filteredIndices != null) {
            this.filteredIndices.clear();
            this.filteredIndices = null;
        }

        this.filteredIndices = new ArrayList();

        // collect the questions matching the active attempted/unattempted/marked filters
        for (QuestionItem question : (ArrayList<QuestionItem>) questionList) {

            // The branches run from most to least specific. With unattempted and marked both on,
            // only unanswered questions flagged "1" pass; unattempted alone keeps every unanswered
            // question; the attempted branches mirror these. With no status filter, marked keeps
            // flagged questions, and with no filter at all every question is listed. The &
            // operator evaluates both sides but gives the same result as && here.
            if (this.unAttemptedFilter & this.markedFilter) {
                if ((question.selectedAnswer.equals("None") || question.selectedAnswer.equals("none") || question.selectedAnswer.equals(""))
                        && question.markedFlag.equals("1")) {
                    // Html.fromHtml strips the markup so the drawer shows plain question text.
                    englishQuestionList.add(Html.fromHtml(question.questionText).toString().trim());
                    hindiQuestionList.add(Html.fromHtml(question.hindiQuestionText).toString().trim());
                    this.filteredIndices.add(question.questionNo);
                }
            } else if (!this.markedFilter & this.unAttemptedFilter) {
                if (question.selectedAnswer.equals("None") || question.selectedAnswer.equals("none") || question.selectedAnswer.equals("")) {
                    englishQuestionList.add(Html.fromHtml(question.questionText).toString().trim());
                    hindiQuestionList.add(Html.fromHtml(question.hindiQuestionText).toString().trim());
                    this.filteredIndices.add(question.questionNo);
                }
            } else if (this.attemptedFilter & this.markedFilter) {
                if (!question.selectedAnswer.equals("None") && !question.selectedAnswer.equals("none") && !question.selectedAnswer.equals("") && question.markedFlag.equals("1")) {
                    englishQuestionList.add(Html.fromHtml(question.questionText).toString().trim());
                    hindiQuestionList.add(Html.fromHtml(question.hindiQuestionText).toString().trim());
                    this.filteredIndices.add(question.questionNo);
                }
            } else if (!this.markedFilter & this.attemptedFilter) {
                if (!question.selectedAnswer.equals("None") && !question.selectedAnswer.equals("none") && !question.selectedAnswer.equals("")) {
                    englishQuestionList.add(Html.fromHtml(question.questionText).toString().trim());
                    hindiQuestionList.add(Html.fromHtml(question.hindiQuestionText).toString().trim());
                    this.filteredIndices.add(question.questionNo);
                }
            } else if (!this.unAttemptedFilter & !this.attemptedFilter) {
                if (this.markedFilter & !this.unAttemptedFilter) {
                    if (question.markedFlag.equals("1")) {
                        englishQuestionList.add(Html.fromHtml(question.questionText).toString().trim());
                        hindiQuestionList.add(Html.fromHtml(question.hindiQuestionText).toString().trim());
                        this.filteredIndices.add(question.questionNo);
                    }
                } else if (!this.unAttemptedFilter & !this.markedFilter) {
                    englishQuestionList.add(Html.fromHtml(question.questionText).toString().trim());
                    hindiQuestionList.add(Html.fromHtml(question.hindiQuestionText).toString().trim());
                    this.filteredIndices.add(question.questionNo);
                }
            }
        }


        // Finds the drawer row of the question on screen by comparing question numbers as strings.
        // On a match the index is kept and the loop stops. If nothing matches it ends at 0, and
        // with an empty list the previous value stays.
        for (int i = 0; i < this.filteredIndices.size(); ++i) {
            if (((String) this.filteredIndices.get(i)).equals(this.questionNumberView.getText().toString())) {
                selectedNavIndex = i;
                break;
            }
            selectedNavIndex = 0;
        }

        // The adapter takes the Hindi list before the English one, followed by the question
        // numbers.
        this.navigationList.setAdapter(new SampleQuestionNavAdapter(this, hindiQuestionList, englishQuestionList, this.filteredIndices, this.displayLanguage));
        this.navigationList.setSelection(selectedNavIndex);

    }

    /**
     * Formats the device clock in GMT+05:30. The zone is set on the shared timeFormat, so once
     * this has run, later format and parse calls through it, including those in onTimeFetched, use
     * that zone too.
     */
    public final String getCurrentTime() {
        Settings.System.getString(this.getContentResolver(), "auto_time").contentEquals("0");
        Calendar calendar = Calendar.getInstance();
        this.timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
        return this.timeFormat.format(calendar.getTime());
    }

    public final void showNoQuestionsDialog() {
        // For Ixlalia tests this does nothing and the screen stays as it is.
        if (this.ixlaliaTestData != null) {
            return;
        }
        Toast.makeText(this, "No Questions in the Test", Toast.LENGTH_SHORT).show();
        // Non-cancelable, so the user must choose. Cancel finishes the screen; REPORT opens an
        // email chooser with the test and package ids and also finishes.
        new AlertDialog.Builder(this).setCancelable(false).setMessage(R.string.no_questions_test).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SampleQuestion.this.finish();
            }
        }).setPositiveButton("REPORT", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                Intent emailIntent = new Intent("android.intent.action.SEND");
                emailIntent.setType("text/html");
                emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"reports@app.example"});
                emailIntent.putExtra("android.intent.extra.TEXT", "There are no questions in the test. \n\nTest ID = " + SampleQuestion.this.testId + " \nPackage ID = " + SampleQuestion.this.packageId);
                emailIntent.putExtra("android.intent.extra.SUBJECT", "PT Test");
                SampleQuestion.this.startActivity(Intent.createChooser(emailIntent, "Send email"));
                dialog.dismiss();
                SampleQuestion.this.finish();
            }
        }).show();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  QUESTION DISPLAY METHODS
    // ══════════════════════════════════════════════════════════════════════════

    public final void showTimeUpDialog(boolean needToSubmit) {
        // needToSubmit is true from the countdown's onFinish and false from onTimeFetched when the
        // test had already ended before loading. Only the button label and the timeUp flag differ,
        // because OK starts the submission in both cases.
        if (needToSubmit) {
            this.timeUp = true;
        }

        Toast.makeText(this, "Time's Over", Toast.LENGTH_SHORT).show();
        // Not cancelable, so the dialog can only be left through the button, which starts the
        // submission.
        final AlertDialog timeUpDialog = new AlertDialog.Builder(this).setCancelable(false).setView(R.layout.sample_question_popup_success).show();
        Button okButton = (Button) timeUpDialog.findViewById(R.id.sample_question_button_ok);
        TextView messageView = (TextView) timeUpDialog.findViewById(R.id.sample_questions_success_message);
        if (needToSubmit) {
            okButton.setText("Submit");
        } else {
            okButton.setText("OK");
        }

        messageView.setText("Time for this test is now over");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                timeUpDialog.dismiss();
                // Ixlalia tests submit to a separate endpoint.
                String submitUrl = SampleQuestion.this.ixlaliaTestData == null ? ApiEndpoints.submitTotalUrl : ApiEndpoints.ptCustomSubmitTotalUrl;
                SyncTask syncTask = new SyncTask();
                syncTask.execute(new String[]{submitUrl, "submit_test"});
            }
        });
    }

    /**
     * Renders question questionNumber (1-based) and restores its selection, review mark and
     * per-question timer from the stored item.
     */
    public final void showQuestion(int questionNumber, Language language) {
        final QuestionItem currentItem = (QuestionItem) questionList.get(questionNumber - 1);
        // Scrolls back to the top and drops cached content so nothing from the previous question
        // remains visible.
        this.scrollView.scrollTo(0, 0);
        this.questionWebView.clearCache(true);

        // map the stored answer (a, b, c, d) to the option index (1, 2, 3, 4)
        String storedAnswer = currentItem.selectedAnswer;
        int optionIndex = 0;
        // Besides the letters, "0" and "1" are mapped as well. Any other value, such as an empty
        // string, leaves 0, meaning unanswered.
        if (storedAnswer.equals("None") || storedAnswer.equals("none")) {
            optionIndex = 0;
        } else if (storedAnswer.equals("a")) {
            optionIndex = 1;
        } else if (storedAnswer.equals("b")) {
            optionIndex = 2;
        } else if (storedAnswer.equals("c")) {
            optionIndex = 3;
        } else if (storedAnswer.equals("d")) {
            optionIndex = 4;
        } else if (storedAnswer.equals("0")) {
            optionIndex = 0;
        } else if (storedAnswer.equals("1")) {
            optionIndex = 1;
        }

        this.selectedOption = optionIndex;
        // isAnswered must be set before selectOption. When it is true, selectOption keeps the
        // option and labels the button Erase. When it is false, selectOption(0) matches
        // selectedOption 0 and resets all the rows.
        this.isAnswered = this.selectedOption > 0;
        if (this.isAnswered) {
            this.selectOption(this.selectedOption);
            this.actionButton.setText("Erase");
            this.actionButton.setBackgroundResource(R.drawable.button_red_to_gray);
        } else {
            this.selectOption(0);
            this.actionButton.setText(this.getResources().getString(R.string.sample_question_skip));
            this.actionButton.setBackgroundResource(R.drawable.button_gray_to_orange);
        }

        this.questionNumberView.setText(currentItem.questionNo);
        // The circle background comes from SampleQuestionNavAdapter, using the same answer and
        // flag values as the drawer rows.
        this.questionNumberCircle.setBackgroundResource(SampleQuestionNavAdapter.getCircleResource(((QuestionItem) questionList.get(questionNumber - 1)).selectedAnswer, ((QuestionItem) questionList.get(questionNumber - 1)).markedFlag));
        this.questionWebView.clearView();

        // Language fallback: if the requested question text is empty, the other language is loaded
        // and unavailableMessageView says so. Only the question text is tested, and the options
        // follow the same choice.
        if (language == Language.ENGLISH) {
            if (!currentItem.questionText.equals("")) {
                this.unavailableMessageView.setVisibility(View.GONE);
                HtmlLoader.load(this.questionWebView, currentItem.questionText.trim());
                HtmlLoader.load(this.option1WebView, currentItem.optionOneText.trim());
                HtmlLoader.load(this.option2WebView, currentItem.optionTwoText.trim());
                HtmlLoader.load(this.option3WebView, currentItem.optionThreeText.trim());
                HtmlLoader.load(this.option4WebView, currentItem.optionFourText.trim());
            } else {
                this.unavailableMessageView.setVisibility(View.VISIBLE);
                this.unavailableMessageView.setText(this.getString(R.string.eng_question_not_available));
                HtmlLoader.load(this.questionWebView, currentItem.hindiQuestionText.trim());
                HtmlLoader.load(this.option1WebView, currentItem.hindiOptionOneText.trim());
                HtmlLoader.load(this.option2WebView, currentItem.hindiOptionTwoText.trim());
                HtmlLoader.load(this.option3WebView, currentItem.hindiOptionThreeText.trim());
                HtmlLoader.load(this.option4WebView, currentItem.hindiOptionFourText.trim());
            }
        } else if (!currentItem.hindiQuestionText.equals("")) {
            this.unavailableMessageView.setVisibility(View.GONE);
            HtmlLoader.load(this.questionWebView, currentItem.hindiQuestionText.trim());
            HtmlLoader.load(this.option1WebView, currentItem.hindiOptionOneText.trim());
            HtmlLoader.load(this.option2WebView, currentItem.hindiOptionTwoText.trim());
            HtmlLoader.load(this.option3WebView, currentItem.hindiOptionThreeText.trim());
            HtmlLoader.load(this.option4WebView, currentItem.hindiOptionFourText.trim());
        } else {
            this.unavailableMessageView.setVisibility(View.VISIBLE);
            this.unavailableMessageView.setText(this.getString(R.string.hindi_question_not_available));
            HtmlLoader.load(this.questionWebView, currentItem.questionText.trim());
            HtmlLoader.load(this.option1WebView, currentItem.optionOneText.trim());
            HtmlLoader.load(this.option2WebView, currentItem.optionTwoText.trim());
            HtmlLoader.load(this.option3WebView, currentItem.optionThreeText.trim());
            HtmlLoader.load(this.option4WebView, currentItem.optionFourText.trim());
        }

        // markedFlag "None" counts as unmarked. Any other value must parse as an integer, where 0
        // means unmarked and anything else marked.
        int markedValue = currentItem.markedFlag.equals("None") ? 0 : Integer.parseInt(currentItem.markedFlag);
        if (markedValue == 0) {
            this.markedForReview = false;
            this.reviewButton.setImageResource(R.drawable.button_bookmark_normal);
        } else {
            this.markedForReview = true;
            this.reviewButton.setImageResource(R.drawable.button_bookmark_pressed);
        }

        // A fresh Timer is created on each call. Callers run saveCurrentAnswer first, which
        // cancels the previous timer. The task fires every second after a one-second delay,
        // counting up from elapsedSeconds 0.
        this.questionTimer = new Timer();
        String timeTaken = ((QuestionItem) questionList.get(this.currentQuestion - 1)).timeTaken;
        this.elapsedSeconds = 0L;
        ElapsedTimeTask elapsedTask = new ElapsedTimeTask(this);
        this.questionTimer.schedule(elapsedTask, 1000L, 1000L);
    }

    /**
     * Stops the question timer and adds its seconds to the item's timeTaken before pushing the
     * item. Example: timeTaken "40" and elapsedSeconds 15 give "55". timeTaken must hold a decimal
     * number, and sessionPresenter must already exist.
     */
    public final void saveCurrentAnswer() {
        if (this.questionTimer != null) {
            this.questionTimer.cancel();
            this.questionTimer.purge();
            this.questionTimer = null;
        }

        String currentTimeTaken = ((QuestionItem) questionList.get(this.currentQuestion - 1)).timeTaken;
        ((QuestionItem) questionList.get(this.currentQuestion - 1)).timeTaken = Long.toString(Long.parseLong(currentTimeTaken) + this.elapsedSeconds);
        this.sessionPresenter.submitAnswers(new PTResponse((QuestionItem) questionList.get(this.currentQuestion - 1), this.packageId, this.testId, this.memberId, ((QuestionItem) questionList.get(this.currentQuestion - 1)).selectedAnswer, "0"));
    }

    /**
     * Used only while a new Ixlalia test is being created. dismissWhenComplete is off, so the
     * dialog stays until something dismisses it.
     */
    public final void showFetchingDialog() {
        LoadingDialog.ProgressDialogBuilder progressDialogBuilder = new LoadingDialog.ProgressDialogBuilder(this);
        progressDialogBuilder.cancelable = false;
        progressDialogBuilder.canceledOnTouchOutside = false;
        progressDialogBuilder.message = "Fetching questions...";
        progressDialogBuilder.prepare();
        this.loadingDialog = new LoadingDialog(progressDialogBuilder);
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }

    }

    // ══════════════════════════════════════════════════════════════════════════
    //  SELECTION METHODS
    // ══════════════════════════════════════════════════════════════════════════

    public final void selectOption(int option) {
        // The dimmed alpha for unselected rows comes from a dimension resource read as a float.
        TypedValue typedValue = new TypedValue();
        this.getResources().getValue(R.dimen.sample_question_alpha_your_answer, typedValue, true);
        float answerAlpha = typedValue.getFloat();
        // tapping the already selected option again clears it
        boolean cleared = false;
        // The repeat-tap clear happens only while isAnswered is false. Example: with
        // selectedOption 2, tapping 2 gives 0 and resets every row, while tapping 3 gives 3 with
        // row 3 highlighted.
        if (!this.isAnswered && option == this.selectedOption) {
            this.selectedOption = 0;
            cleared = true;
        } else {
            this.selectedOption = option;
        }

        // Every row and the action button are first reset to the dimmed, unselected look, so only
        // the block below decides what stands out.
        this.option1Layout.setBackgroundColor(this.getResources().getColor(R.color.sample_question_transparent));
        this.option1Circle.setImageResource(R.drawable.circle_black);
        this.option1Circle.setAlpha(answerAlpha);
        this.option1Line.setBackgroundColor(this.getResources().getColor(R.color.sample_question_black));
        this.answerLayout1.setVisibility(View.INVISIBLE);
        this.option2Layout.setBackgroundColor(this.getResources().getColor(R.color.sample_question_transparent));
        this.option2Circle.setImageResource(R.drawable.circle_black);
        this.option2Circle.setAlpha(answerAlpha);
        this.option2Line.setBackgroundColor(this.getResources().getColor(R.color.sample_question_black));
        this.answerLayout2.setVisibility(View.INVISIBLE);
        this.option3Layout.setBackgroundColor(this.getResources().getColor(R.color.sample_question_transparent));
        this.option3Circle.setImageResource(R.drawable.circle_black);
        this.option3Circle.setAlpha(answerAlpha);
        this.option3Line.setBackgroundColor(this.getResources().getColor(R.color.sample_question_black));
        this.answerLayout3.setVisibility(View.INVISIBLE);
        this.option4Layout.setBackgroundColor(this.getResources().getColor(R.color.sample_question_transparent));
        this.option4Circle.setImageResource(R.drawable.circle_black);
        this.option4Circle.setAlpha(answerAlpha);
        this.option4Line.setBackgroundColor(this.getResources().getColor(R.color.sample_question_black));
        this.answerLayout4.setVisibility(View.INVISIBLE);
        this.actionButton.setText(this.getResources().getString(R.string.sample_question_skip));
        this.actionButton.setBackgroundResource(R.drawable.button_gray_to_orange);
        this.actionButton.setAlpha(answerAlpha);
        // For a kept selection the button reads save-and-next, or Erase when the answer is already
        // stored, at full opacity. An option outside 1 to 4 highlights no row.
        if (!cleared) {
            this.actionButton.setText(this.getResources().getString(R.string.sample_question_save_and_next));
            this.actionButton.setBackgroundResource(R.drawable.button_orange_to_red);
            if (this.isAnswered) {
                this.actionButton.setText("Erase");
                this.actionButton.setBackgroundResource(R.drawable.button_red_to_gray);
            }
            this.actionButton.setAlpha(1.0F);
            if (option == 1) {
                this.option1Circle.setImageResource(R.drawable.circle_blue);
                this.option1Circle.setAlpha(1.0F);
                this.option1Layout.setBackgroundColor(this.getResources().getColor(R.color.sample_question_filtered_blue));
                this.option1Line.setBackgroundColor(this.getResources().getColor(R.color.sample_question_blue));
            } else if (option == 2) {
                this.option2Circle.setImageResource(R.drawable.circle_blue);
                this.option2Circle.setAlpha(1.0F);
                this.option2Layout.setBackgroundColor(this.getResources().getColor(R.color.sample_question_filtered_blue));
                this.option2Line.setBackgroundColor(this.getResources().getColor(R.color.sample_question_blue));
            } else if (option == 3) {
                this.option3Circle.setImageResource(R.drawable.circle_blue);
                this.option3Circle.setAlpha(1.0F);
                this.option3Layout.setBackgroundColor(this.getResources().getColor(R.color.sample_question_filtered_blue));
                this.option3Line.setBackgroundColor(this.getResources().getColor(R.color.sample_question_blue));
            } else if (option == 4) {
                this.option4Circle.setImageResource(R.drawable.circle_blue);
                this.option4Circle.setAlpha(1.0F);
                this.option4Layout.setBackgroundColor(this.getResources().getColor(R.color.sample_question_filtered_blue));
                this.option4Line.setBackgroundColor(this.getResources().getColor(R.color.sample_question_blue));
            }
        }
    }

    /**
     * Background worker for the test's network calls. Index 0 of the String array passed to
     * execute is a URL prefix and index 1 the action key; some actions read further indices. The
     * action key is returned so onPostExecute knows which call finished.
     */
    public final class SyncTask extends AsyncTask {
        /**
         * Built in onPreExecute only when timeUp is set.
         */
        public LoadingDialog progressDialog;

        @Override
        public final void onPreExecute() {
            // Registers the task so onBackPressed waits for it; onPostExecute removes one entry
            // again.
            SampleQuestion.this.pendingTasks.add("Calling");
            if (SampleQuestion.this.timeUp) {
                LoadingDialog.ProgressDialogBuilder progressDialogBuilder = new LoadingDialog.ProgressDialogBuilder(SampleQuestion.this);
                progressDialogBuilder.cancelable = false;
                progressDialogBuilder.canceledOnTouchOutside = false;
                progressDialogBuilder.message = "Submitting Test...";
                progressDialogBuilder.prepare();
                this.progressDialog = progressDialogBuilder.build();
            }
        }

        @Override
        public final Object doInBackground(Object[] params) {
            // The raw AsyncTask receives the String array passed to execute as its params and
            // casts it back.
            String[] args = (String[]) params;

            if (args != null && args.length > 0) {
                if (args[1] != null) {

                    // submit_test posts a form with the ids, status 4, the device id, the two
                    // marked counts from the summary popup and the per-question flags as JSON from
                    // the score DAO, then reads response.status from the reply.
                    if (args[1].equals("submit_test") && args[0] != null) {

                        String memberId = SampleQuestion.this.memberId;
                        String testIdValue = SampleQuestion.this.testId;
                        // Without a TestSubmitter there is no DAO to read answers from, so the
                        // submit counts as failed and a toast is posted to the UI thread.
                        if (SampleQuestion.this.sessionPresenter == null) {
                            SampleQuestion.this.submitFailed = true;
                            SampleQuestion.this.runOnUiThread(new SubmitErrorToastTask(SampleQuestion.this));
                            return args[1];
                        }
                        String resultJson = AirItem.toJson(SampleQuestion.this.sessionPresenter.database.getTestScoreDao().getFlags(SampleQuestion.this.memberId, SampleQuestion.this.testId, SampleQuestion.this.packageId));
                        HashMap postData = new HashMap();
                        postData.put("mid", memberId);
                        postData.put("tid", testIdValue);
                        postData.put("pid", SampleQuestion.this.packageId);
                        postData.put("status", "4");
                        postData.put("mobile_id", SampleQuestion.this.deviceId);
                        postData.put("attempted_n_mark_for_review", Integer.toString(SampleQuestion.this.markedAttemptedCount));
                        postData.put("unattempted_n_mark_for_review", Integer.toString(SampleQuestion.this.unattemptedCount));
                        postData.put("arraylist_result", resultJson);

                        new JSONObject(postData).toString();
                        String responseText = NetworkClient.postForm(args[0], postData, 1);

                        try {
                            JSONObject jsonResponse = new JSONObject(responseText);
                            JSONObject respObj = jsonResponse.getJSONObject("response");
                            String status = respObj.optString("status");
                            // Ixlalia replies must also carry result.ixlalia_test_result_url,
                            // which is passed on to the result screen.
                            if (SampleQuestion.this.ixlaliaTestData != null) {
                                JSONObject resultObj = jsonResponse.getJSONObject("result");
                                SampleQuestion.this.ixlaliaResultUrl = resultObj.getString("ixlalia_test_result_url");
                            }

                            // Only the literal "false", in any case, counts as a failure, so a
                            // missing status gives an empty string and counts as success. A parse
                            // error, or a missing result URL for Ixlalia, lands in the catch and
                            // fails.
                            if (status.equalsIgnoreCase("false")) {
                                SampleQuestion.this.submitFailed = true;
                                SampleQuestion.this.runOnUiThread(new SubmitErrorToastRunnable(SampleQuestion.this));
                            } else {
                                SampleQuestion.this.submitFailed = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            SampleQuestion.this.submitFailed = true;
                            SampleQuestion.this.runOnUiThread(new SubmitErrorToastTask(SampleQuestion.this));
                        }
                    } else if (args[1].equals("send_start_details") && args[0] != null && args[2] != null) {
                        // send_start_details appends a query string to the URL prefix and needs a
                        // non-null args[2]. The member and package ids are read from the intent
                        // rather than from the fields.
                        String urlRequestParams = "tid=" + SampleQuestion.this.testId + "&pid=" + SampleQuestion.this.getIntent().getStringExtra("PACKAGE_ID") + "&mid=" + SampleQuestion.this.getIntent().getStringExtra("MEMBER_ID") + "&mobile_id=" + SampleQuestion.this.deviceId + "&rank_status=1";
                        urlRequestParams = args[0] + urlRequestParams;

                        try {
                            NetworkClient.sendRequest(1, urlRequestParams, Boolean.TRUE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (args[1].equals("delete_response") && args[0] != null) {
                        // delete_response targets the question on screen when the task runs, not
                        // the one on screen when it was queued.
                        String urlRequestParams = "mid=" + SampleQuestion.this.memberId + "&qid=" + ((SampleQuestion.QuestionItem) SampleQuestion.questionList.get(SampleQuestion.this.currentQuestion - 1)).questionId + "&tid=" + SampleQuestion.this.testId + "&pid=" + SampleQuestion.this.packageId;
                        urlRequestParams = args[0] + urlRequestParams;

                        try {
                            NetworkClient.openUrl(urlRequestParams, Boolean.TRUE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (args[1].equals("mark_and_review") && args[0] != null && args[2] != null) {
                        // In mark_and_review, args[2] is the 1-based question number. The flag
                        // goes to the server first and is then written to pt_test_score_flag with
                        // a parameterized UPDATE, so markedFlag must parse as an integer here.
                        String markFlag = ((SampleQuestion.QuestionItem) SampleQuestion.questionList.get(Integer.parseInt(args[2]) - 1)).markedFlag;
                        String markUrl = "mid=" + SampleQuestion.this.memberId + "&qid=" + ((SampleQuestion.QuestionItem) SampleQuestion.questionList.get(Integer.parseInt(args[2]) - 1)).questionId + "&tid=" + SampleQuestion.this.testId + "&pid=" + SampleQuestion.this.packageId + "&flag=" + ((SampleQuestion.QuestionItem) SampleQuestion.questionList.get(Integer.parseInt(args[2]) - 1)).markedFlag;
                        markUrl = args[0] + markUrl;

                        try {
                            NetworkClient.sendRequest(1, markUrl, Boolean.TRUE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String questionId = ((SampleQuestion.QuestionItem) SampleQuestion.questionList.get(Integer.parseInt(args[2]) - 1)).questionId;
                        String memberId = SampleQuestion.this.memberId;
                        String testId = SampleQuestion.this.testId;
                        String packageId = SampleQuestion.this.packageId;
                        int flag = Integer.parseInt(((SampleQuestion.QuestionItem) SampleQuestion.questionList.get(Integer.parseInt(args[2]) - 1)).markedFlag);
                        DatabaseHelper.db.execSQL("UPDATE pt_test_score_flag SET flag=? WHERE qid=? AND member_id=? AND test_id=? AND package_id=?;",
                                new Object[]{flag, questionId, memberId, testId, packageId});
                    } else if (args[1].equals("store_or_update") && args[0] != null && args[2] != null && args[3] != null) {
                        // In store_or_update, args[3] is the 1-based question number. Nothing is
                        // sent while skipSave is true, so skip, next and previous do not store
                        // through this path.
                        if (!SampleQuestion.this.skipSave) {
                            String storeUrl = "qid=" + ((SampleQuestion.QuestionItem) SampleQuestion.questionList.get(Integer.parseInt(args[3]) - 1)).questionId + "&mid=" + SampleQuestion.this.memberId + "&tid=" + SampleQuestion.this.testId + "&pid=" + SampleQuestion.this.packageId + "&rank_status=1&tt=" + ((SampleQuestion.QuestionItem) SampleQuestion.questionList.get(Integer.parseInt(args[3]) - 1)).timeTaken + "&ans=" + ((SampleQuestion.QuestionItem) SampleQuestion.questionList.get(Integer.parseInt(args[3]) - 1)).selectedAnswer;
                            storeUrl = args[0] + storeUrl;

                            try {
                                NetworkClient.sendRequest(1, storeUrl, Boolean.TRUE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (args[1].equals("update_time") && args[0] != null && args[2] != null) {
                        // Unlike the actions above, update_time uses args[2] directly as a 0-based
                        // index, so question 1 is passed as "0". Time and answer go to the server,
                        // then time_taken is updated locally.
                        String timeUrl = "qid=" + ((SampleQuestion.QuestionItem) SampleQuestion.questionList.get(Integer.parseInt(args[2]))).questionId + "&mid=" + SampleQuestion.this.memberId + "&tid=" + SampleQuestion.this.testId + "&pid=" + SampleQuestion.this.packageId + "&rank_status=1&tt=" + ((SampleQuestion.QuestionItem) SampleQuestion.questionList.get(Integer.parseInt(args[2]))).timeTaken + "&ans=" + ((SampleQuestion.QuestionItem) SampleQuestion.questionList.get(Integer.parseInt(args[2]))).selectedAnswer;
                        timeUrl = args[0] + timeUrl;

                        try {
                            NetworkClient.openUrl(timeUrl, Boolean.TRUE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String questionId = ((SampleQuestion.QuestionItem) SampleQuestion.questionList.get(Integer.parseInt(args[2]))).questionId;
                        String memberId = SampleQuestion.this.memberId;
                        String testId = SampleQuestion.this.testId;
                        String packageId = SampleQuestion.this.packageId;
                        // The round-trip through parseLong makes a non-numeric timeTaken throw
                        // before the local update.
                        String timeTaken = Long.toString(Long.parseLong(((SampleQuestion.QuestionItem) SampleQuestion.questionList.get(Integer.parseInt(args[2]))).timeTaken));
                        DatabaseHelper.db.execSQL("UPDATE pt_test_score_flag SET time_taken=? WHERE qid=? AND member_id=? AND test_id=? AND package_id=?;",
                                new Object[]{timeTaken, questionId, memberId, testId, packageId});
                    } else if (args[1].equals("data_mismatch") && args[0] != null) {
                        // data_mismatch sends a GET with err=1 and reads the response body to its
                        // end. The finally block closes the scanner and disconnects whether or not
                        // the request failed.
                        String mismatchParams = "mid=" + SampleQuestion.this.memberId + "&tid=" + SampleQuestion.this.testId + "&pid=" + SampleQuestion.this.packageId + "&err=1";

                        HttpURLConnection connection = null;
                        Scanner scanner = null;
                        try {
                            URL mismatchUrl = new URL(args[0] + mismatchParams);
                            connection = (HttpURLConnection) mismatchUrl.openConnection();
                            connection.setRequestMethod("GET");
                            connection.connect();
                            String line = "";
                            StringBuffer parsedContent = null;
                            InputStream streamReader = connection.getInputStream();
                            scanner = new Scanner(streamReader);

                            for (parsedContent = new StringBuffer(); scanner.hasNext(); parsedContent.append(line)) {
                                line = scanner.nextLine();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (scanner != null) {
                                scanner.close();
                            }
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }
                    }

                    // Any non-null action key is returned, recognized or not. Null or empty args,
                    // or a null action, give "", which onPostExecute treats as nothing to
                    // unregister.
                    return args[1];
                }
            }
            return "";
        }

        @Override
        public final void onPostExecute(Object response) {
            String responseString = (String) response;
            super.onPostExecute(responseString);
            responseString.equals("store_or_update");
            // After a successful submit the local copy of the test is closed out: its schedule
            // status becomes 4, its stored data is deleted, and its score rows are removed on a
            // background thread.
            if (responseString.equals("submit_test")) {
                if (!SampleQuestion.this.submitFailed) {
                    int exitType = com.garritia.selmetro.app.homeScreen.TopLevel.HomeFragment.DEFAULT_TYPE;
                    DatabaseHelper.db.execSQL("UPDATE pt_personal_schedule SET status=4 WHERE member_id=? AND test_id=? AND package_id=?;",
                            new Object[]{SampleQuestion.this.memberId, SampleQuestion.this.testId, SampleQuestion.this.packageId});
                    DatabaseHelper.deleteTestLanvoNo(SampleQuestion.this.memberId, SampleQuestion.this.testId, SampleQuestion.this.packageId);
                    final TestSubmitter presenter = SampleQuestion.this.sessionPresenter;
                    final String memberId = SampleQuestion.this.memberId;
                    final String testId = SampleQuestion.this.testId;
                    final String packageId = SampleQuestion.this.packageId;
                    // The DAO delete runs on a single-thread executor, off the UI thread that
                    // onPostExecute uses. shutdown lets the queued delete finish and then ends the
                    // thread.
                    ExecutorService deleteExecutor = Executors.newSingleThreadExecutor();
                    deleteExecutor.execute(() -> presenter.database.getTestScoreDao().delete(memberId, testId, packageId));
                    deleteExecutor.shutdown();
                    // Non-Ixlalia tests stop the clock and show the success popup, whose OK leads
                    // on to feedback. Ixlalia tests open the result screen with the returned URL
                    // and finish.
                    if (SampleQuestion.this.ixlaliaTestData == null) {
                        if (SampleQuestion.this.countDownTimer != null) {
                            SampleQuestion.this.countDownTimer.cancel();
                            SampleQuestion.this.countDownTimer = null;
                        }

                        final AlertDialog successPopUp = new AlertDialog.Builder(SampleQuestion.this).setCancelable(false).setView(R.layout.sample_question_popup_success).show();
                        Button okButton = (Button) successPopUp.findViewById(R.id.sample_question_button_ok);
                        okButton.setOnClickListener(new FeedbackNavigationListener(SampleQuestion.this, successPopUp));
                    } else {
                        Intent intent = new Intent(SampleQuestion.this, IxlaliaResultActivity.class);
                        intent.putExtra("test_id", SampleQuestion.this.testId);
                        intent.putExtra("ixlalia_result_url", SampleQuestion.this.ixlaliaResultUrl);
                        SampleQuestion.this.startActivity(intent);
                        SampleQuestion.this.finish();
                    }
                }

                // The time-up dialog exists only if timeUp was already set in onPreExecute; the
                // catch covers a dialog that was never built.
                if (SampleQuestion.this.timeUp) {
                    try {
                        this.progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            responseString.equals("send_start_details");
            // Each task that returned an action key drops one pendingTasks entry. If none remain
            // and the wait dialog is up, the back flow resumes and shows the exit prompt.
            if (!responseString.equals("")) {
                SampleQuestion.this.pendingTasks.remove(SampleQuestion.this.pendingTasks.size() - 1);
            }

            if (SampleQuestion.this.pendingTasks.size() < 1 && SampleQuestion.this.progressDialog.isShowing()) {
                SampleQuestion.this.onBackPressed();
            }

        }

    }

    /**
     * One question as loaded. ids and number are strings, with English and Hindi texts for the
     * question and four options. markedFlag is "1" when marked and "0" or "None" otherwise.
     * selectedAnswer is "a" to "d", or "None", "none" or "" when unanswered. timeTaken holds
     * seconds as a decimal string. Being a non-static inner class, each instance needs an
     * enclosing SampleQuestion.
     */
    public final class QuestionItem {
        public String questionId;
        public String questionNo;
        public String questionText;
        public String hindiQuestionText;
        public String optionOneText;
        public String optionTwoText;
        public String optionThreeText;
        public String optionFourText;
        public String hindiOptionOneText;
        public String hindiOptionTwoText;
        public String hindiOptionThreeText;
        public String hindiOptionFourText;
        public String markedFlag;
        public String selectedAnswer;
        public String timeTaken;
    }

    @Override
    public final void onTimeValidated(String time, Boolean isValid, String errorMessage) {
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  SERVER TIME & QUESTION LOADING
    // ══════════════════════════════════════════════════════════════════════════

    @Override
    public final void onTimeFetched(Date serverTime) {
        // Works out how long the test has left from the server time, then starts loading
        // questions. The end is the start time plus the duration; if startTime fails to parse, the
        // server time serves as the start.
        String startTimeValue = this.startTime;
        String durationValue = this.duration;
        String formattedCurrentTime = this.timeFormat.format(serverTime);
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(serverTime);
        try {
            currentCalendar.setTime(this.timeFormat.parse(startTimeValue));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] arrayOfTestDuration = durationValue.split(":");
        Calendar endTimeCalendar = (Calendar) currentCalendar.clone();
        // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND.
        endTimeCalendar.add(11, Integer.parseInt(arrayOfTestDuration[0]));  // hours
        endTimeCalendar.add(12, Integer.parseInt(arrayOfTestDuration[1]));  // minutes
        endTimeCalendar.add(13, Integer.parseInt(arrayOfTestDuration[2]));  // seconds

        // The calendar moves back to the server time before the comparison below.
        try {
            currentCalendar.setTime(this.timeFormat.parse(formattedCurrentTime));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Past the end, the time-up dialog appears with an OK label and remainingTimeText becomes
        // "0". The questions are still requested below.
        if (currentCalendar.compareTo(endTimeCalendar) > 0) {
            this.showTimeUpDialog(false);
            this.remainingTimeText = "0";
        } else {
            // Otherwise the server clock's time of day is subtracted from the end time and only
            // the clock part is kept. Example: start 10:00:00, duration "01:30:00" and server
            // 10:45:20 give an end of 11:30:00; subtracting 10h 45m 20s leaves 00:44:40.
            String[] currentTimeSerial = formattedCurrentTime.split("_")[1].split(":");
            int currentHours = Integer.parseInt(currentTimeSerial[0]);
            int currentMinutes = Integer.parseInt(currentTimeSerial[1]);
            int currentSeconds = Integer.parseInt(currentTimeSerial[2]);
            Calendar endCalendar = (Calendar) endTimeCalendar.clone();
            endCalendar.add(11, currentHours * -1);
            endCalendar.add(12, currentMinutes * -1);
            endCalendar.add(13, currentSeconds * -1);
            String remainingTimeDate = this.timeFormat.format(endCalendar.getTime());
            remainingTimeDate = remainingTimeDate.split("_")[1];
            this.remainingTimeText = remainingTimeDate;
        }

        String queryString;
        ApiResponseTask apiTask;
        if (initialized) {
            apiTask = new ApiResponseTask("Fetching questions...");
        } else {
            apiTask = new ApiResponseTask();
        }

        // The activity receives the task's results both as its callback and as its question view.
        apiTask.context = this;
        apiTask.resultCallback = this;
        apiTask.questionView = this;
        // Scheduled tests and resumed Ixlalia tests fetch through ApiResponseTask with action
        // "sample_question". A new Ixlalia test is created through ixlaliaViewModel and observed
        // instead.
        if (this.ixlaliaTestData == null) {
            queryString = "&tid=" + this.testId;
            apiTask.execute(new String[]{ApiEndpoints.takeTestStudentUrl + queryString, "sample_question"});
        } else if (this.ixlaliaTestData.caseResume) {
            queryString = "mid=" + this.memberId + "&tid=" + this.testId;
            apiTask.execute(new String[]{ApiEndpoints.ptCustomTakeTestUrl + queryString, "sample_question"});
        } else {
            this.showFetchingDialog();
            this.ixlaliaViewModel.ixlaliaCreateTest(this.ixlaliaTestData, false, this.deviceId);
            this.ixlaliaViewModel.getCreateTest().observe(this, new ChangeObserver(2, this));
        }

        // When the test starts in English, the toggle shows the Hindi icon, matching what the
        // language button sets after a switch.
        if (this.displayLanguage == Language.ENGLISH) {
            this.languageButton.setImageResource(R.drawable.button_language_hindi);
        }


    }

    public final void startCountdown() {
        // Shows the starting value, then counts down in one-second ticks. remainingSeconds is
        // decremented on each tick rather than derived from millisUntilFinished. Example: 90
        // seconds gives a 90,000 ms timer.
        this.timerView.setText(TimeUtils.formatDuration(this.remainingSeconds, Boolean.TRUE));
        this.countDownTimer = new CountDownTimer(this.remainingSeconds * 1000L, 1000L) {
            @Override
            public final void onFinish() {
                SampleQuestion.this.timerView.getText().toString();
                // At the end the display is forced to zero and the time-up dialog opens with a
                // Submit button.
                SampleQuestion.this.remainingSeconds = 0L;
                SampleQuestion.this.timerView.setText(TimeUtils.formatDuration(0L, Boolean.TRUE));
                SampleQuestion.this.timerView.getText().toString();
                SampleQuestion.this.showTimeUpDialog(true);
            }

            @Override
            public final void onTick(long millisUntilFinished) {
                SampleQuestion.this.remainingSeconds = SampleQuestion.this.remainingSeconds - 1L;
                SampleQuestion.this.timerView.setText(TimeUtils.formatDuration(SampleQuestion.this.remainingSeconds, Boolean.TRUE));
            }
        }.start();
    }

    @Override
    public final void onFilterSelected(String calledFrom, ArrayList testPreviewList) {

        testPreviewList.toString();
        // A newly created Ixlalia test only gets its id from the first returned item, so testId is
        // replaced before SubmitConfig and TestSubmitter take it below.
        if (this.ixlaliaTestData != null && !this.ixlaliaTestData.caseResume) {
            this.testId = ((JSONObject) testPreviewList.get(0)).optString("test_id");
        }

        // SubmitConfig takes the stack count, the timer value and the ids. The TestSubmitter is
        // built with the Ixlalia flag, and its own CountDownTimer is started if it has one.
        long timerValue = this.testInfo.getTimerValue();
        int syncInterval = this.testInfo.getStackCount();
        SubmitConfig submitConfig = new SubmitConfig(syncInterval, timerValue, this.memberId, this.testId, this.packageId);
        this.sessionPresenter = new TestSubmitter(this, this, submitConfig, this.ixlaliaTestData != null);
        CountDownTimer presenterTimer = this.sessionPresenter.countDownTimer;
        if (presenterTimer != null) {
            presenterTimer.start();
        }
        // An empty list ends in the no-questions dialog, which does nothing for Ixlalia tests.
        if (testPreviewList.size() < 1) {
            this.showNoQuestionsDialog();
        } else if (calledFrom.equals("sample_question")) {
            this.sessionPresenter.database.getTestScoreDao().observeFlags(this.memberId, this.testId, this.packageId).observe(this, new QuestionLoadObserver(2, this, testPreviewList));
        }
    }

}
