/*
 * Shows one month of classroom schedule at a time for the PID passed in the launching intent, with
 * prev/next buttons stepping through months. Each step moves currentMonth/currentYear, disables
 * both buttons and calls loadMonth, which sets the header text and starts an ApiRequestTask that
 * reports to the ScheduleFragment; the fragment then runs the MonthLoadCallback stored on it. That
 * callback re-enables the buttons and calls updateNavButton, which reads the fragment's loaded
 * items to decide on the empty-state view and on the button just used.
 */
package com.garritia.selmetro.app.activity.classroom;

import app.api2.DatabaseHelper;
import app.api2.ApiEndpoints;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.EmptyStateView;
import com.garritia.selmetro.app.models.classroom.ClassroomSchedule;

import dates.MonthNames;
import helpers.DebugLog;
import network.ApiRequestTask;
import schedule.ScheduleFragment;

import java.util.Calendar;

public class ClassroomScheduleActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    ImageButton nextButton;
    ImageButton prevButton;
    TextView monthText;
    TextView yearText;
    RelativeLayout fragmentContainer;
    ScheduleFragment scheduleFragment;
    EmptyStateView emptyView;

    public ClassroomSchedule schedule;

    int currentYear;
    /**
     * Zero-based like Calendar.MONTH (0 to 11); loadMonth adds 1 when building the request.
     */
    int currentMonth;
    /**
     * Net months moved from the month current at launch: prev subtracts one and next adds one, so
     * it is 0 whenever the starting month is shown again.
     */
    int monthOffset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_classroom_schedule);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().a(true);
        getSupportActionBar();

        nextButton = (ImageButton) findViewById(R.id.next);
        prevButton = (ImageButton) findViewById(R.id.prev);

        monthText = (TextView) findViewById(R.id.month);
        yearText = (TextView) findViewById(R.id.year);

        fragmentContainer = (RelativeLayout) findViewById(R.id.fragment);

        emptyView = new EmptyStateView(findViewById(android.R.id.content));
        DebugLog.applyColor(this, emptyView.view, R.color.sample_question_white);
        emptyView.setButtonVisibility(View.INVISIBLE);
        emptyView.setImage(R.drawable.cloud_image);
        emptyView.setMessage("Classes are not scheduled for this month");

        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);

        schedule = new ClassroomSchedule();
        String PID = getIntent().getStringExtra("PID");
        schedule.pid = PID;

        scheduleFragment = new ScheduleFragment();

        getSupportFragmentManager().a().b(R.id.fragment, scheduleFragment).a();

        disableNavButtons();

        // loadMonth touches the fragment's progressView, contentView and getActivity(), so the
        // first load is posted 100 ms after the commit instead of running right away.
        final Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                Calendar c = Calendar.getInstance();
                currentYear = c.get(Calendar.YEAR);
                currentMonth = c.get(Calendar.MONTH);

                // monthOffset is still 0 here, so both buttons end up enabled after the first load
                // whatever it returns.
                loadMonth(new MonthLoadCallback() {
                    @Override
                    public void onComplete() {
                        updateNavButton(prevButton);
                        enableNavButtons();
                    }
                });
            }
        }, 100);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prev:
                // Stepping back from month 0 wraps to 11 of the previous year, e.g. currentMonth 0
                // becomes 11 and currentYear drops by one.
                monthOffset--;
                currentMonth--;
                if (currentMonth < 0) {
                    currentMonth = 11;
                    currentYear--;
                }
                // Hides the previous month's empty message while the new month loads;
                // updateNavButton shows it again if needed.
                emptyView.setVisibility(View.GONE);
                disableNavButtons();
                loadMonth(new MonthLoadCallback() {
                    @Override
                    public void onComplete() {
                        enableNavButtons();
                        updateNavButton(prevButton);
                    }
                });
                break;
            case R.id.next:
                monthOffset++;
                currentMonth++;
                if (currentMonth > 11) {
                    currentMonth = 0;
                    currentYear++;
                }
                emptyView.setVisibility(View.GONE);
                disableNavButtons();
                loadMonth(new MonthLoadCallback() {
                    @Override
                    public void onComplete() {
                        enableNavButtons();
                        updateNavButton(nextButton);
                    }
                });
                break;
        }
    }

    /**
     * The request sends currentMonth + 1, so currentMonth 2 goes out as month=3, along with the
     * logged-in user's uid as mid.
     */
    final void loadMonth(MonthLoadCallback callback) {
        monthText.setText(MonthNames.getMonthName(this, currentMonth));
        yearText.setText(currentYear + "");

        ScheduleFragment scheduleFragment = this.scheduleFragment;
        int year = this.currentYear;
        int month = this.currentMonth;
        // The fragment shows its progress view and reports back through the callback once the month is loaded
        scheduleFragment.callback = callback;
        scheduleFragment.progressView.setVisibility(View.VISIBLE);
        scheduleFragment.contentView.setVisibility(View.INVISIBLE);
        // The pid is read through scheduleFragment.getActivity(), so the fragment must already be
        // attached to this activity when a load starts.
        new ApiRequestTask(ApiEndpoints.classroomScheduleUrl + "month=" + (month + 1) + "&year=" + year + "&mid="
                + (String) DatabaseHelper.getUser().get("uid") + "&pid="
                + ((ClassroomScheduleActivity) scheduleFragment.getActivity()).schedule.pid, scheduleFragment)
                .execute(new Void[0]);
    }

    /**
     * Runs after the fragment has filled scheduleItems. An empty month disables and dims only the
     * button passed in, the one that led there, so the user can't walk further that way, and shows
     * the empty view naming the month; otherwise that button is re-enabled.
     */
    final void updateNavButton(ImageButton button) {
        if (scheduleFragment.scheduleItems.size() <= 0) {
            button.setEnabled(false);
            button.setAlpha(0.5f);

            emptyView.setVisibility(View.VISIBLE);
            emptyView.setMessage("Classes are not scheduled for " + MonthNames.getMonthName(this, currentMonth) + " " + currentYear + ".");
        } else {
            button.setEnabled(true);
            button.setAlpha(1.0f);

            emptyView.setVisibility(View.GONE);
        }

        // At the starting month both directions are reopened even when it is empty, so the user is
        // never stuck there.
        if (monthOffset == 0) {
            enableNavButtons();
        }
    }

    final void enableNavButtons() {
        prevButton.setAlpha(1.0f);
        nextButton.setAlpha(1.0f);
        prevButton.setEnabled(true);
        nextButton.setEnabled(true);
    }

    /**
     * Used while a request is in flight so a second step can't start before the callback runs.
     */
    private void disableNavButtons() {
        prevButton.setAlpha(0.5f);
        nextButton.setAlpha(0.5f);
        prevButton.setEnabled(false);
        nextButton.setEnabled(false);
    }

    public interface MonthLoadCallback {
        void onComplete();
    }
}
