/*
 * Shows the tests of one package and routes a tapped test to its start or result screen by status
 * code. onCreate sends an ApiResponseTask tagged "test_activity", and onFilterSelected stores the
 * reply in tests and allTests and fills the chart pager and the list. The static applyFilter
 * rebuilds the list from allTests by status code. onTestSelected copies the chosen test into
 * fields that the async replies onTimeFetched and onTimeValidated read later, so it must run
 * first. Returning from StartTest with requestCode recreates the activity.
 */
package com.garritia.selmetro.app.activity.prelims;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.test.StartTest;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.helper.PagerBullet;

import app.prelims.result.PrelimTestAdapter;
import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.auth.AnalyticsHelper;
import app.auth.ServerTimeHelper;
import callbacks2.FilterCallback;
import callbacks2.TestClickListener;
import app.player4.DispatchRunnable;
import app.calendar.format.TimeUtils;
import app.ui.handlers.DismissDialogListener;
import app.player.listeners.MultiClickListener;
import app.model.TestDetails;
import app.network.ApiResponseTask;
import app.preferences.Language;
import app.prelims.ui.AppBarOffsetListener;
import app.prelims.ui.ApplyFilterClickListener;
import app.prelims.ui.ClearFilterClickListener;
import app.prelims.ui.ScrimColorCallback;
import app.prelims.ui.ToggleACheckListener;
import app.prelims.ui.ToggleACheckListenerAlt;
import app.prelims.ui.ToggleBCheckListener;
import app.prelims.ui.ToggleBCheckListenerAlt;
import app.prelims.ui.ToggleCCheckListener;
import app.prelims.ui.ToggleCCheckListenerAlt;
import app.recycler.SpaceItemDecoration;
import app.result.ResultFragment;
import app.testseries.TestSeriesChartPagerAdapter;
import app.callback2.BooleanCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class PreliminaryTestActivity extends AppCompatActivity implements
        FilterCallback, TestClickListener, ServerTimeHelper.TimeCheckCallback, BooleanCallback {

    public static final int DEFAULT_INDEX = 0;

    public PrelimTestAdapter adapter;
    /**
     * Tests in load order. onTestSelected and onTimeValidated index into it. onFilterSelected
     * appends to it rather than replacing it.
     */
    public ArrayList<JSONObject> tests;
    public boolean isLoaded = false;

    public View rootLayout;
    /**
     * Request code used when StartTest is launched in onTimeFetched. onActivityResult recreates
     * the activity when a result comes back with it.
     */
    public int requestCode = 99;

    public TestDetails testModel;
    public String testStatus;
    public String testId = "";
    public String userId = "";
    public String testName = "";
    public String packageId = "";
    public String duration = "";
    public String remainingTime = "";
    public String resultDate = "";
    public String usedTime = "";
    public String maxTime = "";
    public String paidId;

    public Language testLanguage = Language.BILINGUAL;

    /**
     * Remembered filter choices. applyFilter writes them, and the filter dialog pre-checks its
     * boxes from them.
     */
    public boolean filterTaken = false;
    public boolean filterReleased = false;
    public boolean filterUpcoming = false;

    /**
     * Index into tests of the last selected test, set by onTestSelected and read by
     * onTimeValidated.
     */
    public int selectedIndex;

    public CardView sectionalCardView;
    public RecyclerView packageDetails;
    public CollapsingToolbarLayout collapsingToolbar;
    public PagerBullet pagerBullet;

    public Menu optionsMenu;
    public Toolbar toolbar;

    public LinearLayoutManager layoutManager;

    public boolean isRefreshing = false;
    public boolean isOpenTest = false;
    /**
     * Unfiltered tests that applyFilter filters. onFilterSelected replaces it with the received
     * list.
     */
    public ArrayList<JSONObject> allTests =new ArrayList<>();

    /**
     * Stores the three flags and turns them into status codes. It keeps, in allTests order, each
     * test whose "status" string equals one of the codes, then installs a new adapter and layout
     * manager on the list.
     */
    public static void applyFilter(PreliminaryTestActivity activity, boolean taken, boolean released, boolean upcoming) {

        activity.filterTaken = taken;
        activity.filterReleased = released;
        activity.filterUpcoming = upcoming;

        // Taken adds codes "2" to "8", upcoming adds "1" and released adds "0". For example, taken
        // plus released gives 2–8 and 0, so a test with status "1" is dropped.
        ArrayList<String> statuses = new ArrayList<>();
        if (activity.filterTaken) {
            statuses.add("2");
            statuses.add("3");
            statuses.add("4");
            statuses.add("5");
            statuses.add("6");
            statuses.add("7");
            statuses.add("8");
        }
        if (activity.filterUpcoming) {
            statuses.add("1");
        }
        if (activity.filterReleased) {
            statuses.add("0");
        }
        // nothing selected: show every status
        if (!activity.filterReleased && !activity.filterUpcoming && !activity.filterTaken) {
            statuses.add("0");
            statuses.add("1");
            statuses.add("2");
            statuses.add("3");
            statuses.add("4");
            statuses.add("5");
            statuses.add("6");
            statuses.add("7");
            statuses.add("8");
        }

        ArrayList<JSONObject> filtered = new ArrayList<>();
        // The codes never repeat, so a test matches at most once and is never added twice. A test
        // without "status" throws on every code; each throw is logged and the test is skipped.
        for (JSONObject test : activity.allTests) {
            for (String status : statuses) {
                try {
                    if (test.getString("status").equals(status)) {
                        filtered.add(test);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Positions in this filtered list differ from positions in tests. onTestSelected re-finds
        // the test by its name, which makes this safe to tap.
        PrelimTestAdapter filteredAdapter = new PrelimTestAdapter(activity.getApplicationContext(), filtered);
        activity.layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        filteredAdapter.listener = activity;
        activity.packageDetails.setHasFixedSize(true);
        activity.packageDetails.setLayoutManager(activity.layoutManager);
        activity.packageDetails.setAdapter(filteredAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preliminary_test);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        rootLayout = findViewById(R.id.root_layout);
        sectionalCardView = (CardView) findViewById(R.id.sectional_card_view);
        collapsingToolbar = (CollapsingToolbarLayout)
                findViewById(R.id.collapsing_toolbar);
        // Needs the "test_detail" bundle in the launching intent; without it this line throws.
        collapsingToolbar.setTitle(getIntent().getBundleExtra("test_detail").getString("PACKAGE_NAME"));
        // The title is transparent while expanded, so it only shows once the toolbar collapses.
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        pagerBullet = (PagerBullet) findViewById(R.id.viewpager);
        pagerBullet.bulletLayout.setVisibility(View.INVISIBLE);
        pagerBullet.indicatorLayout.setVisibility(View.INVISIBLE);
        ((ViewPager) findViewById(R.id.viewPagerBullet)).setOffscreenPageLimit(2);

        // Height is xdpi divided by 160, times 400. For example, xdpi 320 gives 2.0 × 400 = 800
        // px.
        int dimension = Math.round((getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT) * 400);
        pagerBullet.getLayoutParams().height = dimension;
        pagerBullet.requestLayout();
        pagerBullet.countView.setVisibility(View.GONE);

        // Palette works on this 10×10 bitmap in the background and hands its result to
        // ScrimColorCallback.
        Bitmap bmp = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        new Palette.Builder(bmp).generate(new ScrimColorCallback(this));

        packageDetails = (RecyclerView) findViewById(R.id.package_details);

        tests = new ArrayList<>();

        // The listener removes itself on its first call, so it runs only on the first layout pass.
        pagerBullet.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        pagerBullet.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        dpToPx(PreliminaryTestActivity.this.pagerBullet.getMeasuredHeight());
                        dpToPx(PreliminaryTestActivity.this.pagerBullet.getMeasuredWidth());
                    }
                });

        Bundle bundle = getIntent().getBundleExtra("test_detail");

        String userId = bundle.getString("UID");
        packageId = bundle.getString("package_id");

        // If building the request throws, url stays null and paidId stays unset.
        String url = null;
        try {
            url = new StringBuffer().append(ApiEndpoints.ptPackagesAltUrl)
                    .append("mid=").append(userId)
                    .append("&package_id=").append(packageId)
                    .append("&op=student_package_detail")
                    .toString();

            paidId = getIntent().getBundleExtra("test_detail").getString("paid");

        } catch (Exception exc) {
            exc.printStackTrace();
        }

        // The reply comes back through resultCallback carrying the tag "test_activity", which
        // onFilterSelected requires before it uses the list.
        ApiResponseTask task = new ApiResponseTask();
        task.context = PreliminaryTestActivity.this;
        task.resultCallback = PreliminaryTestActivity.this;
        task.execute(url, "test_activity", userId);

        sectionalCardView.setOnClickListener(new MultiClickListener(6, this));

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Kept so the menu can be reached after it is inflated.
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_pt, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            this.onBackPressed();
        } else if (itemId == R.id.menu_filter) {

            // show() comes before the findViewById calls because the dialog's layout views exist
            // only once the dialog is shown.
            AlertDialog dialog = new AlertDialog.Builder(PreliminaryTestActivity.this)
                    .setCancelable(true)
                    .setView(R.layout.filter_popup)
                    .show();

            Button apply = (Button) dialog.findViewById(R.id.filter_popup_apply);
            Button clear = (Button) dialog.findViewById(R.id.filter_popup_clear);
            LinearLayout testsTaken = (LinearLayout) dialog.findViewById(R.id.filter_popup_ll_tests_taken);
            LinearLayout releasedTaken = (LinearLayout) dialog.findViewById(R.id.filter_popup_ll_tests_released);
            LinearLayout upcomingTaken = (LinearLayout) dialog.findViewById(R.id.filter_popup_ll_upcoming_tests);
            final CheckBox aCheck = (CheckBox) dialog.findViewById(R.id.filter_popup_button_t);
            final CheckBox bCheck = (CheckBox) dialog.findViewById(R.id.filter_popup_button_r);
            final CheckBox cCheck = (CheckBox) dialog.findViewById(R.id.filter_popup_button_u);

            // Pre-checks each box from the stored flag, so reopening the dialog shows the current
            // filter.
            if (filterTaken) {
                aCheck.setChecked(true);
            }

            if (filterReleased) {
                bCheck.setChecked(true);
            }

            if (filterUpcoming) {
                cCheck.setChecked(true);
            }

            apply.setOnClickListener(new ApplyFilterClickListener(this, dialog));

            clear.setOnClickListener(new ClearFilterClickListener(this, dialog));

            // Each row and its checkbox get separate listeners, so a tap on either one is handled.
            testsTaken.setOnClickListener(new ToggleACheckListener(this, aCheck));

            releasedTaken.setOnClickListener(new ToggleBCheckListener(this, bCheck));

            upcomingTaken.setOnClickListener(new ToggleCCheckListener(this, cCheck));

            aCheck.setOnClickListener(new ToggleACheckListenerAlt(this, aCheck));

            bCheck.setOnClickListener(new ToggleBCheckListenerAlt(this, bCheck));

            cCheck.setOnClickListener(new ToggleCCheckListenerAlt(this, cCheck));
        }

        // Reached for handled items as well, so super always sees the item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {

        // Result of the StartTest launch. The root is hidden, and the activity is recreated 50 ms
        // later, which runs onCreate again and reloads the package.
        if (reqCode == requestCode) {
            rootLayout.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PreliminaryTestActivity.this.recreate();
                    rootLayout.setVisibility(View.VISIBLE);
                }
            }, 50);
        }

        // Looks up the returned test_id in allTests. The index found is passed on, but
        // onTestSelected then re-matches by test_name within tests. If no id matches, nothing
        // happens.
        if (reqCode == 101 && data != null) {

            String testId = data.getStringExtra("test_id");
            String testName = data.getStringExtra("test_name");
            String testStatus = data.getStringExtra("test_status");

            int index = -1;
            for (int k = 0; k < allTests.size(); k++) {
                try {
                    if (allTests.get(k).getString("test_id").equals(testId)) {
                        index = k;
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (index != -1) {
                onTestSelected(index, testName, testStatus);
            }
        }

        super.onActivityResult(reqCode, resCode, data);
    }

    /**
     * Finds the chosen test, copies its details into fields, then branches on its status code:
     * show an error, show the awaiting-result screen, fetch server time to start it, or open its
     * result.
     */
    public void onTestSelected(int position, String testTitle, String status) {

        // Read later by onTimeFetched and copied into the model.
        testStatus = status;

        try {

            // The scan is case-insensitive and the last match wins. With names A, B, A and the
            // title "a", the position becomes 2. If no name matches, the given position stays. If
            // a test has no test_name, the scan stops and the given position is used.
            int found = position;
            for (JSONObject i : tests) {

                String name = i.getString("test_name");
                if (name.equalsIgnoreCase(testTitle)) {

                    found = tests.indexOf(i);
                }
            }
            position = found;
        } catch (Exception ignore) {
        }

        // A position outside tests throws here.
        JSONObject testJson = tests.get(position);
        selectedIndex = position;
        testModel = new TestDetails(TestDetails.TestType.PRELIMINARY_TEST, testJson);

        userId = (String) DatabaseHelper.getUser().get("uid");

        testJson.toString();

        String message;
        String code = "0";

        // If anything in this block throws before the status is read, code stays "0" and the test
        // takes the start path.
        try {

            testId = testModel.testId;
            testName = testModel.testName;
            duration = testModel.testDuration;
            remainingTime = testModel.appearedOn;
            resultDate = testModel.resultDate;
            code = testModel.status;
            testLanguage = Language.Companion.parse(testJson.optString("test_language"));

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        try {
            Integer.toString(Integer.parseInt(maxTime) - Integer.parseInt(usedTime));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Code "-1" shows the test's status_error_message, or "Error!" when it is empty, and stops
        // there.
        if (code.equals("-1")) {

            message = testJson.optString("status_error_message");
            message = !message.isEmpty() ? message : "Error!";
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(message)
                    .setPositiveButton("OK", new DismissDialogListener(6))
                    .show();
            return;
        }

        // Code "3" opens ResultAwaitedActivity. Codes "0" and "1" fetch server time, and
        // onTimeFetched then starts the test. Any other code goes to the result branch.
        if (code.equals("0") ||
                code.equals("1") ||
                code.equals("3")) {

            if (code.equals("3")) {

                Intent intent = new Intent(this, ResultAwaitedActivity.class);
                intent.putExtra("T_NAME", testName);
                intent.putExtra("MESSAGE", "Result Awaited");
                startActivity(intent);
            } else {
                try {

                    // When offline, a toast is shown and no request is sent.
                    if (ConnectivityReceiver.isConnected()) {
                        ServerTimeHelper.FetchServerTimeTask task = new ServerTimeHelper.FetchServerTimeTask();
                        task.callback = this;
                        task.context = this;
                        task.execute();
                    } else {
                        Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        } else {
            // A result date of "None" or the all-zero datetime skips the date check and opens the
            // result at once. Otherwise ValidateDateTask answers in onTimeValidated.
            if (resultDate.equalsIgnoreCase("None") || resultDate.equals("0000-00-00 00:00:00")) {
                openResult(testJson);
                return;
            }
            try {

                if (ConnectivityReceiver.isConnected()) {

                    new ServerTimeHelper.ValidateDateTask(this, this)
                            .execute(resultDate);
                } else {
                    Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    /**
     * A note_flag of exactly "true" opens LightResultActivity. Any other value shows
     * ResultFragment as a dialog. Both are given pid, tid and tname. A missing test_id or
     * test_name is logged and nothing opens.
     */
    public void openResult(JSONObject testJson) {

        try {

            String noteFlag = testJson.optString("note_flag");
            if (noteFlag.equals("true")) {

                Intent intent = new Intent();
                intent.setClass(this, LightResultActivity.class);
                intent.putExtra("tid", testJson.getString("test_id"));
                intent.putExtra("tname", testJson.getString("test_name"));
                intent.putExtra("pid", packageId);
                startActivity(intent);
                return;
            }

            ResultFragment dialogFragment = new ResultFragment();
            Bundle bundle = new Bundle();
            bundle.putString("pid", packageId);
            bundle.putString("tid", testJson.getString("test_id"));
            bundle.putString("tname", testJson.getString("test_name"));
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getSupportFragmentManager(), dialogFragment.getTag());

        } catch (JSONException exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Reply to ValidateDateTask, sent from onTestSelected. It reads the test at selectedIndex.
     * When isTimeSuccessful is true it shows the result-date notice; when false it opens the
     * result.
     */
    @Override
    public void onTimeValidated(String tag, Boolean isTimeSuccessful, String message) {

        JSONObject testJson = tests.get(selectedIndex);
        String msg;
        DialogInterface.OnClickListener listener;

        if (isTimeSuccessful) {

            if (resultDate.equalsIgnoreCase("None")) {
                msg = "Result will be declared in a few days";
            } else {
                // resultDate is parsed as "yyyy-MM-dd HH:mm:ss" and shown as "dd MMM yyyy h:mm a".
                msg = new StringBuilder()
                        .append("Result will be declared")
                        .append(" on ")
                        .append(TimeUtils.changeDateFormat(resultDate,
                                "yyyy-MM-dd HH:mm:ss",
                                "dd MMM yyyy h:mm a"))
                        .toString();
            }

            listener = new DismissOnClickListener();
            new AlertDialog.Builder(this)
                    .setCancelable(true)
                    .setMessage(msg)
                    .setPositiveButton("OK", listener)
                    .show();
            return;
        }

        openResult(testJson);
    }

    /**
     * Handles the package-detail reply only when the list is non-null and the tag is
     * "test_activity". Other replies are ignored.
     */
    @Override
    public void onFilterSelected(String tag, ArrayList tests) {

        if (tests != null) {

            tests.toString();

            if (tag.equals("test_activity")) {

                try {

                    Objects.toString(tests);
                    // Only the first test's test_mode is checked. For "Opentest" in any case, an
                    // "open_test" analytics event is logged with the package name, package id and,
                    // if present, paid_user. An empty list throws here; the throw is caught and
                    // loading goes on.
                    JSONObject even = (JSONObject) tests.get(0);
                    String testMode = even.getString("test_mode");
                    if (testMode.equalsIgnoreCase("Opentest")) {

                        JSONObject evenOne = new JSONObject();

                        evenOne.put("package_name", getIntent().getBundleExtra("test_detail").getString("PACKAGE_NAME"));
                        evenOne.put("package_id", packageId);

                        if (paidId != null && !paidId.equals("")) {

                            evenOne.put("paid_user", paidId);
                        }

                        evenOne.toString();
                        AnalyticsHelper ah = new AnalyticsHelper(this, 0);

                        ah.logAnalyticsEvent(evenOne, "open_test");
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }

                // Each element is appended to this.tests as a JSONObject. An element of another
                // type is logged and skipped.
                for (int i = 0; i < tests.size(); i++) {

                    try {

                        this.tests.add((JSONObject) tests.get(i));
                        String.valueOf(tests.get(i));

                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                }

                this.tests.size();

                dpToPx(pagerBullet.getMeasuredHeight());
                dpToPx(pagerBullet.getMeasuredWidth());
                // The chart pager gets the accumulated this.tests list.
                TestSeriesChartPagerAdapter pagerAdapter = new TestSeriesChartPagerAdapter(this, this.tests);
                pagerBullet.setAdapter(pagerAdapter);

                // allTests and the list adapter share the received list itself, not this.tests.
                allTests = tests;

                adapter = new PrelimTestAdapter(
                        getApplicationContext(),
                        tests);

                layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                // Set so that taps on list rows reach this activity.
                adapter.listener = PreliminaryTestActivity.this;

                packageDetails.setHasFixedSize(true);
                packageDetails.setAdapter(adapter);

                packageDetails.addItemDecoration(new SpaceItemDecoration());
                packageDetails.setLayoutManager(layoutManager);
            }
        }
    }

    /**
     * Runs the DispatchRunnable on the UI thread, so this callback may be called from any thread.
     */
    @Override
    public void onToggled(Boolean value) {

        runOnUiThread(new DispatchRunnable(
                14,
                PreliminaryTestActivity.this,
                value));
    }

    /**
     * Returns "Time's Over" when now is after the start plus the "H:M:S" duration. Otherwise it
     * returns the end time minus now's time of day, as "HH:mm:ss". For example, a start of
     * 10:00:00 with "01:30:00" ends at 11:30:00; at 10:45:20 this returns 00:44:40.
     */
    public static String computeRemainingTime(Date now, String startTime, String duration) {

        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // Now is formatted and reparsed below, so c4 drops milliseconds before the comparison.
        String stringDate = dateFormat.format(now);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(now);

        // If startTime cannot be parsed, c2 keeps now as the start.
        try {
            c2.setTime(dateFormat.parse(startTime));
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        // The duration needs three numeric parts. Fewer parts, or a non-number, throws out of this
        // method.
        String[] arr = duration.split(":");

        Calendar c3 = (Calendar) c2.clone();
        c3.add(Calendar.HOUR_OF_DAY, Integer.parseInt(arr[0]));
        c3.add(Calendar.MINUTE, Integer.parseInt(arr[1]));
        c3.add(Calendar.SECOND, Integer.parseInt(arr[2]));

        Calendar c4 = Calendar.getInstance();

        try {
            c4.setTime(dateFormat.parse(stringDate));
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        if (c4.compareTo(c3) > 0) {
            return "Time's Over";
        } else {
            // Only now's clock time is subtracted, and only the time part is returned, so an end
            // past midnight still works. For an end of 00:30:00 the next day and now at 23:50:00,
            // the result is 00:40:00.
            String today = stringDate.split(" ")[1];
            String[] arr1 = today.split(":");

            int h = Integer.parseInt(arr1[0]);
            int m = Integer.parseInt(arr1[1]);
            int s = Integer.parseInt(arr1[2]);

            Calendar c = (Calendar) c3.clone();
            c.add(Calendar.HOUR_OF_DAY, -1 * h);
            c.add(Calendar.MINUTE, -1 * m);
            c.add(Calendar.SECOND, -1 * s);

            return dateFormat.format(c.getTime()).split(" ")[1];
        }
    }

    /**
     * Divides by xdpi/160 and rounds, which is the inverse of the scaling in onCreate. For
     * example, 800 with xdpi 320 gives 400.
     */
    public int dpToPx(int dp) {

        float x = getResources().getDisplayMetrics().xdpi;
        float y = DisplayMetrics.DENSITY_DEFAULT;
        float scale = (x / y);
        return Math.round(dp / scale);

    }

    /**
     * Reply to FetchServerTimeTask, sent from onTestSelected for codes "0" and "1". It builds the
     * StartTest intent from the fields that onTestSelected set.
     */
    @Override
    public void onTimeFetched(Date serverDate) {

        String code = testStatus;
        Intent intent = new Intent(PreliminaryTestActivity.this, StartTest.class);
        // duration must parse as a long. Whitespace is removed because computeRemainingTime splits
        // the pattern on ':' and parses each part as an int.
        String timePattern = TimeUtils.formatDuration(Long.parseLong(duration), true)
                .replaceAll("\\s+", "");
        // remainingTime holds the test's start date, copied from testModel.appearedOn.
        String serverTime = computeRemainingTime(serverDate, remainingTime, timePattern);
        intent.putExtra("T_REM_TIME", serverTime);
        intent.putExtra("T_DURATION", timePattern);
        intent.putExtra("M_ID", userId);
        intent.putExtra("P_ID", packageId);
        intent.putExtra("T_NAME", testName);
        intent.putExtra("T_ID", testId);
        String name = getIntent().getBundleExtra("test_detail").getString("PACKAGE_NAME");
        intent.putExtra("package_name", name);
        intent.putExtra("fromTest", true);
        // Puts the status captured at selection back on the model before the model is attached.
        testModel.status = code;
        intent.putExtra("model", testModel);
        intent.putExtra("test_language", testLanguage.getValue());

        // paid is passed on only when it is non-null and non-empty.
        if (paidId != null && !paidId.equals("")) {

            intent.putExtra("paid", paidId);
        }

        startActivityForResult(intent, PreliminaryTestActivity.this.requestCode);
    }

}
