/*
 * Shows the result screen for one preliminary test. onCreate reads the test, package and name
 * extras, shows a loading dialog and starts two ApiResponseTask requests, tagged "further_details"
 * and "test_level_graph_complete". The graph response reaches onPairSelected, which hands it to
 * QuizResultParser. onSessionData then stores the graph bundles, filters, question ids and result
 * JSON, and builds the tab pager and the question list. The details response reaches
 * onFilterSelected, which reveals the reset and resources menu items. The language, reset and
 * resources menu items are cached by the menu callbacks, so the menu has to exist before these
 * responses are handled.
 */
package com.garritia.selmetro.app.activity.prelims;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.test.StartTest;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.skeleton.calcium.AppController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.prelims.result.PreliminaryResultAdapter;
import app.prelims.result.ResultPagerAdapter;
import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import callbacks2.FilterCallback;
import callbacks2.Marker;
import callbacks2.OnQuestionClickListener;
import callbacks2.PairCallback;
import callbacks2.SessionCallback;
import app.player.listeners.ViewClickListener;
import app.dialog.DialogClickListener;
import app.preferences.CourseType;
import app.preferences.Language;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import filters.FilterClickListener;
import app.ui.handlers.CancelDialogListener;
import androidx.palette.graphics.Palette;
import json.value.JsonMapper;
import app.prelims.ui.ConfirmDialogClickListener;
import app.prelims.ui.ResultScrimCallback;
import app.dialog.LoadingDialog;
import app.model.DiscussionSection;
import app.model.Reply;
import app.network.ApiResponseTask;
import quiz.result.QuizResultParser;
import app.model3.HandoutBundle;
import app.storage.LoginPreferences;
import app.remote.ApiCallback;
import app.constants.flags.NonAvailabilityView;

public class PreliminaryResultActivity extends AppCompatActivity implements FilterCallback, Marker, SessionCallback, PairCallback, ApiCallback {
    /**
     * Zero. Used as the flag given to ConfirmDialogClickListener, as the first index into lists
     * and arrays, and as the first titleSource case.
     */
    public static final int DEFAULT_FLAG = 0;
    public PreliminaryResultAdapter questionAdapter;
    public String userId;
    public CollapsingToolbarLayout collapsingToolbar;
    public LinearLayout feedbackLayout;
    /**
     * Set when the "further_details" response arrives. Both response callbacks read it to decide
     * whether the loading dialog can close.
     */
    public boolean furtherDetailsLoaded;
    public MenuItem resetTestItem, allResourcesItem;
    public String shortTestName;
    public String graphResponse;
    public LoadingDialog.ProgressDialogBuilder progressDialogBuilder;
    public LoadingDialog progressDialog;
    public ArrayList<String> questionFilters = new ArrayList<>();
    /**
     * Set whenever the graph response arrives, even when its body is null, so onFilterSelected can
     * close the dialog afterwards.
     */
    public boolean graphComplete;
    public Handler handler;
    /**
     * onCreate creates and shows progressDialog only while this is true; otherwise progressDialog
     * stays null.
     */
    public Boolean shouldShowProgress = true;
    /**
     * Holds one entry from onCreate until onSessionData replaces the whole list with the parsed
     * ids.
     */
    public ArrayList questionIds = new ArrayList();
    /**
     * At most 15 ids. setupQuestionList rebuilds it on every call.
     */
    public ArrayList<String> displayedQuestions = new ArrayList<>();
    /**
     * Label and value pairs filled by onFilterSelected. optString gives an empty value when a key
     * is absent.
     */
    public Pair combinedAnswerFormatPair, combinedQuestionPaperPair, hindiAnswerFormatPair, hindiQuestionPaperPair;
    public MenuItem languageMenuItem;
    public Pair syllabusPair, readingListPair, questionPaperPair, answerFormatPair;

    public JSONObject resultJson;
    public RecyclerView recyclerView;
    public NonAvailabilityView messageHelper;
    public String testName = "Preliminary Test";
    public String testId = "";
    public String packageId = "";
    /**
     * Filled by parseResultJson with only the resources whose value is non-empty, plus a
     * "Discussion Video" entry when flagged.
     */
    public ArrayList<Pair> resourceItems = new ArrayList<>();
    /**
     * Replaced wholesale by onSessionData, or by onActivityResult when the shared bundle store is
     * non-empty.
     */
    public HashMap<String, Bundle> graphData = new HashMap<>();
    public ArrayList discussionVideos = new ArrayList<>();
    /**
     * testLanguage comes from the result JSON. listLanguage follows it only for HINDI and ENGLISH,
     * and otherwise keeps its previous value.
     */
    public Language testLanguage = Language.BILINGUAL;
    public Language listLanguage = Language.ENGLISH;

    /**
     * Dismisses the dialog before navigating back, so the dialog is not left attached to a closing
     * window.
     */
    public static void dismissAndGoBack(PreliminaryResultActivity preliminaryResultActivity, DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        preliminaryResultActivity.onBackPressed();
    }

    /**
     * The connectivity check comes before the tag check, so any callback that arrives while
     * offline shows the alert. Online, only the "test_level_graph_complete" tag is handled.
     */
    @Override
    public final void onPairSelected(String result, String pair_for) {
        try {
            if (ConnectivityReceiver.isConnected()) {
                if (pair_for.equals("test_level_graph_complete")) {
                    // Keeps the raw response and marks the graph as done before parsing, so a
                    // later details callback sees graphComplete.
                    graphResponse = result;
                    graphComplete = true;
                    if (result != null) {
                        System.currentTimeMillis();
                        QuizResultParser quizResultParser = new QuizResultParser();
                        // The parser reports its parsed pieces back to this activity through
                        // callback.
                        quizResultParser.callback = this;
                        quizResultParser.processResults(result);
                        // With a body, the dialog closes here whether or not the details response
                        // has arrived yet.
                        progressDialog.dismiss();
                        return;
                    }
                    // With a null body, the dialog closes only if the details are already in.
                    // Otherwise onFilterSelected closes it later, because graphComplete is now
                    // true.
                    if (this.furtherDetailsLoaded && this.progressDialog != null) {
                        this.progressDialog.dismiss();
                    }
                    return;
                }
                return;
            }
            // Offline: the OK button goes to ConfirmDialogClickListener with flag 0.
            new AlertDialog.Builder(this).setMessage((int) R.string.no_internet_connection).setPositiveButton(android.R.string.ok, new ConfirmDialogClickListener(DEFAULT_FLAG, this)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSessionData(HashMap<String, Bundle> graphData, ArrayList<String> questionIds, ArrayList<String> questionFilters, JSONObject resultJson) {
        if (graphData != null) {
            try {
                this.graphData = graphData;
                this.questionFilters = questionFilters;
                this.questionIds = questionIds;
                this.resultJson = resultJson;
                // optString returns an empty string when "test_language" is absent, and that value
                // is passed to parse.
                this.testLanguage = Language.Companion.parse(resultJson.optString("test_language"));
                // A missing key counts as submitted, so the feedback prompt stays hidden.
                if (!resultJson.optBoolean("feedback_submitted", true)) {
                    this.feedbackLayout.setVisibility(View.VISIBLE);
                }
                // setupViewPager also calls setupQuestionList, so each delivery rebuilds both
                // views.
                setupViewPager();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects a "result" array whose first object carries the resource fields, plus a top-level
     * "discussion_video" object keyed by test id. Each resource is added in a fixed order only
     * when its value is non-empty. For example, syllabus "" is skipped and reading_list "a.pdf" is
     * added.
     */
    public final void parseResultJson(String result) {
        try {
            JSONObject resultObject = new JSONObject(result).getJSONArray("result").getJSONObject(0);
            Pair pair = new Pair("Syllabus", resultObject.optString("syllabus"));
            if (pair.second.toString().length() > 0) {
                this.resourceItems.add(pair);
            }
            pair = new Pair("Reading List", resultObject.optString("reading_list"));
            if (pair.second.toString().length() > 0) {
                this.resourceItems.add(pair);
            }
            pair = new Pair("Question Paper", resultObject.optString("question_paper"));
            if (pair.second.toString().length() > 0) {
                this.resourceItems.add(pair);
            }
            pair = new Pair("Question Paper Combined", resultObject.optString("question_paper_combined"));
            if (pair.second.toString().length() > 0) {
                this.resourceItems.add(pair);
            }
            pair = new Pair("Question Paper Hindi", resultObject.optString("question_paper_hindi"));
            if (pair.second.toString().length() > 0) {
                this.resourceItems.add(pair);
            }
            pair = new Pair("Answer Format", resultObject.optString("answer_format"));
            if (pair.second.toString().length() > 0) {
                this.resourceItems.add(pair);
            }
            pair = new Pair("Answer Format Combined", resultObject.optString("answer_format_combined"));
            if (pair.second.toString().length() > 0) {
                this.resourceItems.add(pair);
            }
            pair = new Pair("Answer Format Hindi", resultObject.optString("answer_format_hindi"));
            if (pair.second.toString().length() > 0) {
                this.resourceItems.add(pair);
            }
            // The flag must read exactly "1". optString also turns a numeric 1 into "1".
            if (resultObject.optString("discussion_video").equals("1")) {
                this.resourceItems.add(new Pair("Discussion Video", "1"));
                JSONObject discussionObj = new JSONObject(result).optJSONObject("discussion_video");
                // Sessions are looked up under this screen's testId. Each child object of that
                // entry is one discussion session.
                JSONObject finalDiscussionObj = discussionObj.optJSONObject(this.testId);
                if (finalDiscussionObj != null) {
                    Iterator<String> iterator = finalDiscussionObj.keys();
                    while (iterator.hasNext()) {
                        JSONObject boquiDiscussionObject = finalDiscussionObj.optJSONObject(iterator.next());
                        String startTime = boquiDiscussionObject.optString("start_time");
                        String endTime = boquiDiscussionObject.optString("end_time");
                        String itemLanguage = boquiDiscussionObject.optString("language");
                        // A missing id gives optInt's default of 0, so discussionId becomes "0".
                        String discussionId = String.valueOf(boquiDiscussionObject.optInt("id"));
                        boquiDiscussionObject.optString("show_chat");
                        // A session without a "handout" array throws JSONException, which ends the
                        // whole parse at the catch. Items and sessions added before that point
                        // remain.
                        JSONArray discussionHandouts = boquiDiscussionObject.getJSONArray("handout");
                        ArrayList<Reply> handouts = new ArrayList<>();
                        for (int i = DEFAULT_FLAG; i < discussionHandouts.length(); i++) {
                            JSONObject handout = discussionHandouts.getJSONObject(i);
                            JsonMapper mapper = new JsonMapper();
                            // When pdf_config is absent, String.valueOf(null) passes the text
                            // "null" to the mapper.
                            HandoutBundle pdfViewConfig = (HandoutBundle) mapper.fromJson(HandoutBundle.class, String.valueOf(handout.optJSONObject("pdf_config")));
                            // A missing file_size becomes 0, and a missing title or loc becomes an
                            // empty string.
                            handouts.add(new Reply(handout.optString("title"), handout.optString("loc"), handout.optInt("file_size"), pdfViewConfig));
                        }
                        CourseType courseType = CourseType.LIVE_CLASSROOM;
                        // Each session becomes a DiscussionSection holding its id, language, times
                        // and handout list.
                        DiscussionSection discussionSection = new DiscussionSection(discussionId, itemLanguage, startTime, endTime);
                        discussionSection.handouts = handouts;
                        this.discussionVideos.add(discussionSection);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends tid and pid to the detail endpoint. For example, testId "42" and packageId "7"
     * append "tid=42&pid=7".
     */
    public final String buildDetailUrl(String testId) {
        return new StringBuffer().append(ApiEndpoints.ptTestDetailUrl).append("tid=").append(testId).toString() + "&pid=" + this.packageId;
    }

    /**
     * Builds the question list for the current testLanguage from the given ids. The previous
     * adapter, if any, is notified after the shared list is cleared, and then it is replaced.
     */
    public final void setupQuestionList(ArrayList<String> questionIds) {
        this.recyclerView = this.findViewById(R.id.recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setHasFixedSize(true);
        // Empties the list object the previous adapter was given, so it shows no stale rows before
        // the new adapter takes over.
        this.displayedQuestions.clear();
        if (this.questionAdapter != null) {
            this.questionAdapter.notifyDataSetChanged();
        }
        // BILINGUAL falls to default and leaves listLanguage at whatever it held before, which is
        // ENGLISH initially.
        switch (this.testLanguage) {
            case HINDI:
                this.listLanguage = Language.HINDI;
                break;
            case ENGLISH:
                this.listLanguage = Language.ENGLISH;
                break;
            default:
                break;
        }
        // Only the first 15 questions are listed
        this.displayedQuestions = new ArrayList<>(questionIds.subList(0, questionIds.size() < 15 ? questionIds.size() : 15));
        this.questionAdapter = new PreliminaryResultAdapter(this, this.graphData, this.displayedQuestions, this.recyclerView, this.resultJson, this.listLanguage);
        // The click listener gets the full id list, not the 15-item slice.
        this.questionAdapter.clickListener = new QuestionClickListener(this, this.questionIds);
        this.recyclerView.setAdapter(this.questionAdapter);
        if (this.questionAdapter.getItemCount() > 0) {
            this.messageHelper.setRootVisibility(View.GONE);
        } else {
            // Picks the empty-state text from a static value on IndividualQuestionActivity. Cases
            // 1 and 2 share one message, and any other value keeps the message set earlier.
            switch (IndividualQuestionActivity.titleSource) {
                case DEFAULT_FLAG:
                    this.messageHelper.setMessage("No Questions");
                    break;
                case 1:
                    this.messageHelper.setMessage("Questions are not categorised by this filter");
                    break;
                case 2:
                    this.messageHelper.setMessage("Questions are not categorised by this filter");
                    break;
            }
            this.messageHelper.setRootVisibility(View.VISIBLE);
        }
        // The load-more listener also gets the full id list, while the adapter holds only the
        // first 15.
        this.questionAdapter.loadMoreListener = new ResultListListener(this, questionIds);
    }

    /**
     * Builds the filter tabs from graphData, questionFilters and resultJson. It sets the language
     * toggle's visibility from testLanguage, then rebuilds the question list. languageMenuItem
     * must already exist, because it is set in onCreateOptionsMenu.
     */
    public final void setupViewPager() {
        System.currentTimeMillis();
        ViewPager pager = this.findViewById(R.id.viewpager);
        ResultPagerAdapter pagerAdapter = new ResultPagerAdapter(this, this.graphData, this.questionFilters, this.resultJson, pager);
        pagerAdapter.resultListener = this;
        pager.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive instead of recreating them while
        // swiping.
        pager.setOffscreenPageLimit(2);
        SmartTabLayout viewPagerTab = this.findViewById(R.id.viewpagertab);
        // Tabs share the width evenly only below API 24.
        if (Build.VERSION.SDK_INT < 24) {
            viewPagerTab.setDistributeEvenly(true);
        } else {
            viewPagerTab.setDistributeEvenly(false);
        }
        // The language toggle is shown only for bilingual tests.
        switch (this.testLanguage) {
            case HINDI:
            case ENGLISH:
                this.languageMenuItem.setVisible(false);
                break;
            case BILINGUAL:
                this.languageMenuItem.setVisible(true);
                break;
            default:
                break;
        }
        viewPagerTab.setViewPager(pager);
        setupQuestionList(this.questionIds);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111) {
            if (AppController.getInstance().bundleStore.bundles.size() > 0) {
                this.graphData = AppController.getInstance().bundleStore.bundles;
            }
            // A fresh map is installed even when nothing was taken, so old bundles are never read
            // twice.
            AppController.getInstance().bundleStore.bundles = new HashMap();
            // Clears the cached graph data
            LoginPreferences.getInstance(this).putValue(PrefType.STRING, PrefKey.PT_RESULT_GRAPH_DATA, "");
            if (this.questionAdapter != null) {
                this.questionAdapter.notifyDataSetChanged();
            }
        }
        if (resultCode == RESULT_OK && requestCode == 101) {
            this.feedbackLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_preliminary_result);
        setSupportActionBar(this.findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        this.collapsingToolbar = this.findViewById(R.id.collapsing_toolbar);
        this.collapsingToolbar.setTitle("Hello");
        // A transparent expanded title means the title shows only once the toolbar collapses.
        this.collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        this.messageHelper = new NonAvailabilityView(this.findViewById(android.R.id.content));
        this.messageHelper.setMessage("No Questions");
        this.messageHelper.setButtonVisibility(View.GONE);
        this.handler = new Handler();
        this.feedbackLayout = this.findViewById(R.id.llFeedback);
        this.findViewById(R.id.btnFeedback).setOnClickListener(new ViewClickListener(7, this));
        Bitmap tempBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // Palette works asynchronously on a new 10 by 10 bitmap and delivers its result to
        // ResultScrimCallback.
        Palette.from(tempBitmap).generate(new ResultScrimCallback(this));
        this.questionIds.add("-9999");
        LoadingDialog.ProgressDialogBuilder progressDialogBuilder = new LoadingDialog.ProgressDialogBuilder(this);
        // A non-cancelable dialog stays up until one of the response callbacks dismisses it.
        progressDialogBuilder.cancelable = false;
        progressDialogBuilder.indeterminate = false;
        progressDialogBuilder.build();
        progressDialogBuilder.message = "Fetching Result...";
        this.progressDialogBuilder = progressDialogBuilder;
        if (getIntent() != null) {
            try {
                this.testId = this.getIntent().getStringExtra("tid");
                this.packageId = this.getIntent().getStringExtra("pid");
                this.testName = this.getIntent().getStringExtra("tname");
                // For bracketed names, the part after the first "]" is used. For example, "[GS]
                // Mock 1" splits into "[GS" and " Mock 1", giving the title "Result - Mock 1". A
                // missing tname throws here, and both requests are skipped.
                if (this.testName.contains("[")) {
                    this.shortTestName = this.testName.split("]")[1];
                    getSupportActionBar().setTitle("Result -" + this.shortTestName);
                } else {
                    getSupportActionBar().setTitle("Result -" + this.testName);
                }
                int numberOfTests = this.testName.split(":").length;
                // The user id comes from the stored user map and is sent as mid in the graph
                // request.
                this.userId = (String) DatabaseHelper.getUser().get("uid");
                JSONObject requestObject = new JSONObject();
                try {
                    requestObject.put("mid", this.userId);
                    requestObject.put("id", this.testId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (this.shouldShowProgress) {
                    this.progressDialog = new LoadingDialog(progressDialogBuilder);
                    this.progressDialog.show();
                }
                ApiResponseTask detailsTask = new ApiResponseTask();
                String detailsUrl = this.buildDetailUrl(this.testId);
                detailsTask.resultCallback = this;
                detailsTask.context = this;
                // The second array element is the tag that onFilterSelected and onPairSelected
                // compare against.
                detailsTask.execute(new String[]{detailsUrl, "further_details"});
                ApiResponseTask qrTask = new ApiResponseTask();
                qrTask.context = this;
                qrTask.resultCallback = this;
                qrTask.questionCallback = this;
                // For example, mid "5", tid "42" and pid "7" append "mid=5&tid=42&pid=7" to the
                // graph endpoint.
                qrTask.execute(new String[]{ApiEndpoints.ptTestGraphUrl + "mid=" + this.userId + "&tid=" + this.testId + "&pid=" + this.packageId, "test_level_graph_complete"});
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        TypedValue tv = new TypedValue();
        TypedArray accentAttrs = obtainStyledAttributes(tv.data, new int[]{R.attr.colorAccent});
        accentAttrs.getColor(DEFAULT_FLAG, DEFAULT_FLAG);
        accentAttrs.recycle();
        Window window = this.getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(-13615201);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.preliminary_result_menu, menu);
        MenuItem tuneForMeItem = menu.findItem(R.id.action_language);
        ((ToggleButton) tuneForMeItem.getActionView()).setOnClickListener(new FilterClickListener(this, 5));
        this.languageMenuItem = menu.findItem(R.id.action_language);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.allResources) {
            Intent iPT = new Intent(this, StartTest.class);
            iPT.putExtra("M_ID", this.userId);
            iPT.putExtra("P_ID", this.packageId);
            iPT.putExtra("T_ID", this.testId);
            // Bracketed names pass the shortened name, matching the toolbar title.
            if (this.testName.contains("[")) {
                iPT.putExtra("T_NAME", this.shortTestName);
            } else {
                iPT.putExtra("T_NAME", this.testName);
            }
            this.startActivity(iPT);
        } else if (itemId == R.id.reset_test) {
            new AlertDialog.Builder(this).setMessage((int) R.string.test_reset_confirmation).setPositiveButton("yes", new DialogClickListener(2, this)).setNegativeButton("Cancel", new CancelDialogListener(6)).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResult(JSONArray result, String resultTag) {
    }

    @Override
    public final void onFinished(String tag, String result, boolean success) {
        if (success) {
            this.progressDialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("package_id", this.packageId);
            bundle.putString("UID", (String) DatabaseHelper.getUser().get("uid"));
            bundle.putString("PACKAGE_NAME", this.testName);
            Intent intent = new Intent();
            intent.putExtra("test_detail", bundle).setClass(this, PreliminaryTestActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
            this.finish();
            return;
        }
        this.progressDialog.dismiss();
        Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        this.resetTestItem = menu.findItem(R.id.reset_test);
        this.allResourcesItem = menu.findItem(R.id.allResources);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onFilterSelected(String tag, ArrayList object) {
        object.toString();
        if (tag.equals("further_details")) {
            this.furtherDetailsLoaded = true;
        }
        if (this.progressDialog != null && this.progressDialog.isShowing() && this.graphComplete && this.furtherDetailsLoaded) {
            this.progressDialog.dismiss();
        }
        if (tag.equals("further_details")) {
            try {
                this.furtherDetailsLoaded = true;
                // The first element must be a JSONObject. Its text is parsed again and the first
                // "result" entry is taken.
                JSONObject resultObject = new JSONObject(((JSONObject) object.get(DEFAULT_FLAG)).toString()).getJSONArray("result").getJSONObject(DEFAULT_FLAG);
                // getBoolean requires "reset_test". Without it, a JSONException ends the block
                // before any resource pairs are set.
                if (Boolean.valueOf(resultObject.getBoolean("reset_test")).booleanValue()) {
                    this.resetTestItem.setVisible(true);
                }
                this.syllabusPair = new Pair("Syllabus", resultObject.optString("syllabus"));
                this.readingListPair = new Pair("Reading List", resultObject.optString("reading_list"));
                this.questionPaperPair = new Pair("Question Paper", resultObject.optString("question_paper"));
                this.combinedQuestionPaperPair = new Pair("Question Paper Combined", resultObject.optString("question_paper_combined"));
                this.hindiQuestionPaperPair = new Pair("Question Paper Hindi", resultObject.optString("question_paper_hindi"));
                this.answerFormatPair = new Pair("Answer Format", resultObject.optString("answer_format"));
                this.combinedAnswerFormatPair = new Pair("Answer Format Combined", resultObject.optString("answer_format_combined"));
                this.hindiAnswerFormatPair = new Pair("Answer Format Hindi", resultObject.optString("answer_format_hindi"));
                Pair discussionVideoPair = new Pair("Discussion Video", "1");
                // The resources item appears if any of the eight values is non-empty or the
                // discussion flag is "1". For example, only answer_format_hindi set is enough.
                // Nothing here hides it again.
                if (this.readingListPair.second.toString().length() > 0 || this.syllabusPair.second.toString().length() > 0 || this.questionPaperPair.second.toString().length() > 0 || this.combinedQuestionPaperPair.second.toString().length() > 0 || this.hindiQuestionPaperPair.second.toString().length() > 0 || this.answerFormatPair.second.toString().length() > 0 || this.combinedAnswerFormatPair.second.toString().length() > 0 || this.hindiAnswerFormatPair.second.toString().length() > 0 || resultObject.optString("discussion_video").equals("1")) {
                    this.allResourcesItem.setVisible(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /** Opens a tapped result question; the adapter reads this screen's data through it. */
    public static final class QuestionClickListener implements OnQuestionClickListener {
        public final PreliminaryResultActivity activity;
        public final ArrayList questionIds;

        /**
         * Receives the full questionIds list from setupQuestionList, not the 15-item slice shown
         * in the list.
         */
        public QuestionClickListener(PreliminaryResultActivity activity, ArrayList questionIds) {
            this.activity = activity;
            this.questionIds = questionIds;
        }
    }
}
