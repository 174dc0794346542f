/*
 * Builds a student's performance dashboard from data that arrives in named sections. onCreateView
 * zeroes the shared static counters and binds the views. When a connection is available it starts
 * one background request for points and test details; otherwise it shows a retry prompt.
 * updateSection applies each section to the views. The classes, assignments and tests sections add
 * their counts to shared running totals and then redraw the overall section, so the overall
 * figures build up as sections arrive. The Retry button detaches and reattaches the fragment,
 * which runs onCreateView again from a clean state.
 */
package performance;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.assignments.SubmittedAssignmentsActivity;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

import animation.ProgressAnimation;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;


import androidx.fragment.app.FragmentActivity;

import app.model2.MediaItem;

import app.network.RemoteRequestTask;

import app.calendar.format.TimeUtils;

import app.constants.flags.NonAvailabilityView;

import java.util.ArrayList;

public class PerformanceFragment extends Fragment {
    public NonAvailabilityView stateView;
    /**
     * Cached from getActivity() in onCreateView. ViewAllAssignmentsListener and the red drawable
     * lookup read it, so it is null until the view has been created.
     */
    public FragmentActivity activity;
    public ProgressBar classesProgressBar, assignmentProgressBar, airProgressBar, overallProgressBar;
    public ProgressBar testsProgressBar, lastTestProgressBar, lastAssignmentProgressBar;
    public TextView overallPercentageText, classesPercentageText, testsPercentageText, assignmentsPercentageText;


    public TextView overallProgressText, classesText, assignmentsText, testsText, airText;

    /**
     * These counters are static, so every instance of the fragment shares one copy, and
     * onCreateView zeroes them before each load. lastTestMarks and lastTestMaxMarks start as null
     * and can only be unboxed safely after that reset.
     */
    public static Integer totalItems = 0, testsCount = 0, assignmentsCount = 0, classesCount = 0, completedCount = 0,
    testsTaken = 0, assignmentsSubmitted = 0, classesWatched = 0, airEpisodeCount = 0, lastTestAttempted = 0,
    lastTestTotalQuestions = 0, lastTestMarks, lastTestMaxMarks, airPoints = 0, classesPoints = 0,
    assignmentPoints = 0, totalPoints = 0;
    /**
     * Kept fractional and rounded with Math.round only when shown or summed, so 12.6 displays as
     * 13.
     */
    public static Float testPoints = 0.0F;
    public static Boolean lastTestHidden = false;

    public View scrollView, lastTestLayout, lastAssignmentLayout, dividerLine, noActivitiesMessage;
    public TextView lastTestHeadingText, lastTestAttemptedText, lastTestMarksScoredText, lastAssignmentDaysAgoText, lastAssignmentHeadingText,
    lastAssignmentQuestionText, lastAssignmentDaysAgoTextView, lastAssignmentScoreText;
    /**
     * The most recent assignment. The "LastAssignment" section reads its fields directly and
     * expects it to be non-null by then.
     */
    public static MediaItem lastAssignment;
    public ProgressBar loadingBar;
    public ProgressAnimation progressAnimation;
    /**
     * Holds section names. updateSection removes a section's name once that section has been
     * processed, whether or not it drew anything.
     */
    public static ArrayList loadingTasks = new ArrayList();
    public static String lastTestHeading = "", lastTestDate = "";
    public TextView airPointsText, classesPointsText, testsPointsText, assignmentPointsText, totalPointsText;
    public View rootView;


    // Rounds to the nearest int; an exact half is truncated
    public static int roundHalfEven(float d) {
        // Adds one half and truncates. If the shifted value has no fractional part, meaning the
        // input ended in exactly .5, the truncated input is returned instead: 2.7 becomes 3.2 and
        // gives 3, while 2.5 becomes 3.0 and gives 2.
        float shifted = d + 0.5F;
        int i = (int) shifted;
        return (shifted - i) % 2 == 0 ? (int) d : i;
    }

    /**
     * Each call builds a new ProgressAnimation for the bar, and startAnimation then runs it in
     * place of whatever animation the view had.
     */
    public final void animateProgress(ProgressBar progressBar, int value, int max) {
        progressAnimation = new ProgressAnimation(progressBar);

        // The max is set first so that the start and end values are read against the new range,
        // for example 3 out of 4.
        progressBar.setMax(max);

        // The animation starts from the bar's current progress, so a later update moves on from
        // the earlier value instead of jumping back to zero. Both branches give the same starting
        // value.
        if (progressBar.getProgress() == 0)
            progressAnimation.fromValue = 0;
        else
            progressAnimation.fromValue = progressBar.getProgress();

        progressAnimation.toValue = value;

        progressAnimation.setDuration(300);

        progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        progressBar.startAnimation(progressAnimation);
    }

    public final void showRetry(String message) {
        // The content is hidden and the state view shows the message with a Retry button.
        scrollView.setVisibility(View.GONE);
        stateView.setRootVisibility(View.VISIBLE);
        stateView.setMessage(message);
        stateView.setButton("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restart fragment to retry
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.detach(PerformanceFragment.this);
                ft.commit();

                fm = getActivity().getSupportFragmentManager();
                ft = fm.beginTransaction();
                ft.attach(PerformanceFragment.this);
                ft.commit();
            }
        });
    }

    /**
     * Applies one named section of loaded data to the views. A name that matches no case only
     * hides the loading bar, may reveal the scroll view, and is removed from loadingTasks.
     */
    public final void updateSection(String section) {
        loadingBar.setVisibility(View.GONE);

        // If not failure to load, and scroll view isn't visible, show scroll view
        if (!section.equals("Failure") && scrollView.getVisibility() == View.GONE)
            scrollView.setVisibility(View.VISIBLE);

        // An ArithmeticException raised in any case is logged and ends that case early. The
        // section is still removed from loadingTasks below.
        try {

            switch (section) {
                case "Failure":
                    showRetry("Could not connect.");
                    break;


                case "Overall":
                    // Nothing is drawn here until a count section has added items. While
                    // totalItems is 0, a call from PointsTab leaves the total points text
                    // unchanged.
                    if (totalItems > 0) {
                        overallProgressText.setText(completedCount + "/" + totalItems + " completed");
                        // roundHalfEven receives a quotient that integer division has already
                        // truncated: 2 completed of 3 gives 200/3 = 66, shown as " (66%)".
                        overallPercentageText.setText(" (" + String.valueOf(roundHalfEven(completedCount * 100 / totalItems)) + "%)");
                        animateProgress(overallProgressBar, completedCount, totalItems);
                        // Test points are rounded before summing: air 40, classes 0, tests 12.6 and
                        // assignments 5 give 58. A negative total is shown as 0.
                        totalPoints = airPoints + classesPoints + Math.round(testPoints) + assignmentPoints;
                        totalPointsText.setText(totalPoints < 0 ? "0" : String.valueOf(totalPoints));
                    }
                    break;

                case "Classes":
                    // Each count section adds its own figures to completedCount and totalItems,
                    // then redraws Overall, so the totals build up across sections. Classes at 3/4
                    // followed by tests at 1/2 shows 4/6 and 66%. Applying the same section twice
                    // in one load counts it twice.
                    if (classesCount > 0) {
                        classesText.setText(classesWatched + "/" + classesCount + " watched");
                        classesPercentageText.setText(" (" + String.valueOf(roundHalfEven(classesWatched * 100 / classesCount)) + "%)");
                        animateProgress(classesProgressBar, classesWatched, classesCount);
                        classesPointsText.setText(String.valueOf(classesPoints));
                        completedCount += classesWatched;
                        totalItems += classesCount;
                        updateSection("Overall");
                    }
                    break;

                case "Assignments":
                    // Assignments feed the overall totals in the same way as classes.
                    if (assignmentsCount > 0) {
                        assignmentsPercentageText.setText("( " + String.valueOf(roundHalfEven(assignmentsSubmitted * 100 / assignmentsCount)) + "%)");
                        assignmentsText.setText(assignmentsSubmitted + "/" + assignmentsCount + " submitted");
                        animateProgress(assignmentProgressBar, assignmentsSubmitted, assignmentsCount);
                        assignmentPointsText.setText(String.valueOf(assignmentPoints));
                        completedCount += assignmentsSubmitted;
                        totalItems += assignmentsCount;
                        updateSection("Overall");
                    }
                    break;

                case "LastAssignment":
                    // Reads lastAssignment as follows: id is the heading, subtitle is rendered as
                    // HTML, summary is the date, favorite tells whether it has been checked, and
                    // source and imageUrl are the marks and the maximum.
                    lastAssignmentLayout.setVisibility(View.VISIBLE);
                    noActivitiesMessage.setVisibility(View.GONE);
                    lastAssignmentHeadingText.setText(lastAssignment.id);
                    lastAssignmentQuestionText.setText(Html.fromHtml(lastAssignment.subtitle));
                    lastAssignmentDaysAgoTextView.setText(TimeUtils.getRelativeDay(lastAssignment.summary));
                    lastAssignmentScoreText.setText(lastAssignment.favorite ? "Marks scored : " + lastAssignment.source + "/" + lastAssignment.imageUrl : "Not checked yet");
                    // Both values are parsed as float and then truncated, so "7.5" out of "10"
                    // fills 7 of 10. A non-numeric value throws NumberFormatException, which the
                    // ArithmeticException handler does not catch.
                    animateProgress(lastAssignmentProgressBar, (int) Float.parseFloat(lastAssignment.source), (int) Float.parseFloat(lastAssignment.imageUrl));
                    break;

                case "Tests":
                    // Tests add to the overall totals like the other count sections. Their points
                    // text shows testPoints rounded.
                    if (testsCount > 0) {
                        testsPercentageText.setText(" (" + String.valueOf(roundHalfEven(testsTaken * 100 / testsCount)) + "%)");
                        testsText.setText(testsTaken + "/" + testsCount + " taken");
                        animateProgress(testsProgressBar, testsTaken, testsCount);
                        testsPointsText.setText(String.valueOf(Math.round(testPoints)));
                        completedCount += testsTaken;
                        totalItems += testsCount;
                        updateSection("Overall");
                    }
                    break;

                case "LastTest":
                    lastTestLayout.setVisibility(View.VISIBLE);
                    noActivitiesMessage.setVisibility(View.GONE);
                    lastTestHeadingText.setText(lastTestHeading);
                    lastTestAttemptedText.setText(lastTestAttempted + "/" + lastTestTotalQuestions);
                    // When lastTestHidden is set, the score line is left blank, but the progress
                    // bar below still reflects the marks.
                    if (lastTestHidden)
                        lastTestMarksScoredText.setText("");
                    else
                        lastTestMarksScoredText.setText(lastTestMarks + "/" + lastTestMaxMarks);
                    lastAssignmentDaysAgoText.setText(TimeUtils.getRelativeDay(lastTestDate));
                    // lastTestLayout has just been made visible, so this test depends only on the
                    // last assignment layout. The divider therefore appears only if
                    // "LastAssignment" was applied earlier, because that case never shows the
                    // divider itself.
                    if (lastAssignmentLayout.getVisibility() == View.VISIBLE && lastTestLayout.getVisibility() == View.VISIBLE)
                        dividerLine.setVisibility(View.VISIBLE);
                    // Negative marks switch the bar to the red drawable and fill it by their
                    // magnitude, capped at 10: -4 out of 20 draws 4/20, and -15 out of 20 draws
                    // 10/20.
                    if (lastTestMarks < 0) {
                        lastTestProgressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.custom_progress_bar_red));
                        animateProgress(lastTestProgressBar, Math.abs(lastTestMarks) <= 10 ? Math.abs(lastTestMarks) : 10, lastTestMaxMarks);
                    } else
                        animateProgress(lastTestProgressBar, Math.abs(lastTestMarks), lastTestMaxMarks);
                    break;


                case "PointsTab":
                    // Each episode counts as 10 points, so the percentage is
                    // airPoints*100/(episodes*10): 3 episodes with 24 points give 2400/30 = 80%.
                    // With no episodes the bar is not animated.
                    airText.setText(airEpisodeCount > 0 ? String.valueOf(airPoints * 100 / (airEpisodeCount * 10)) + "% (Average percent of episode heard)" : "Not heard");
                    if (airEpisodeCount > 0)
                        animateProgress(airProgressBar, airPoints, airEpisodeCount * 10);
                    airPointsText.setText(String.valueOf(airPoints));
                    // Redraws Overall so the total includes airPoints. This only has an effect
                    // once totalItems is above 0.
                    updateSection("Overall");
                    break;
            }

        } catch (ArithmeticException e) {
            e.printStackTrace();
        }

        // loadingTasks is a raw list, so remove(Object) drops the first entry equal to the section
        // name.
        if (loadingTasks.contains(section))
            loadingTasks.remove(section);
    }


    /**
     * Resets the shared state, binds every view and, if online, starts loading. Any retry runs
     * this method again.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated against its container, not attached, so layout params from the
        // container are applied and the layout's match_parent holds.
        rootView = inflater.inflate(R.layout.fragment_performance, container, false);
        stateView = new NonAvailabilityView(rootView);
        stateView.setImageResource(R.drawable.cloud_new);
        activity = (FragmentActivity) getActivity();
        // The statics outlive any single fragment instance. Without this reset, a retry would add
        // the new section counts on top of the totals from the previous load.
        lastTestHidden = false;
        totalItems = testsCount = assignmentsCount = classesCount = completedCount = testsTaken = assignmentsSubmitted =
                classesWatched = airEpisodeCount = lastTestAttempted = lastTestTotalQuestions = lastTestMarks =
                        lastTestMaxMarks = airPoints = classesPoints = assignmentPoints = totalPoints = 0;
        testPoints = 0.0F;
        lastTestHeading = lastTestDate = "";
        lastAssignment = null;
        completedCount = totalItems = 0;
        // The submitted assignments list held by SubmittedAssignmentsActivity is also emptied, so
        // each load starts with it empty.
        SubmittedAssignmentsActivity.submittedAssignments.clear();

        loadingBar = rootView.findViewById(R.id.progress_bar);

        scrollView = rootView.findViewById(R.id.performance_scroll_view);
        totalPointsText = scrollView.findViewById(R.id.total_points);
        // The listener holds a reference to this fragment and reads its activity field only when
        // clicked.
        scrollView.findViewById(R.id.view_all_assignments).setOnClickListener(new ViewAllAssignmentsListener(this));

        overallProgressBar = scrollView.findViewById(R.id.progress_overall);
        overallProgressText = scrollView.findViewById(R.id.overall_progress_text);
        overallPercentageText = scrollView.findViewById(R.id.overall_progress_percentage);
        classesProgressBar = scrollView.findViewById(R.id.progress_classes);
        classesText = scrollView.findViewById(R.id.classes_text);
        classesPercentageText = scrollView.findViewById(R.id.classes_percentage);
        testsProgressBar = scrollView.findViewById(R.id.progress_tests);
        testsText = scrollView.findViewById(R.id.tests_text);
        testsPercentageText = scrollView.findViewById(R.id.tests_percentage);
        assignmentProgressBar = scrollView.findViewById(R.id.progress_assignment);
        assignmentsText = scrollView.findViewById(R.id.assignments_text);
        assignmentsPercentageText = scrollView.findViewById(R.id.assignments_percentage);
        airProgressBar = scrollView.findViewById(R.id.progress_air);
        airText = scrollView.findViewById(R.id.air_text);

        lastTestProgressBar = scrollView.findViewById(R.id.progress_last_test);
        lastTestHeadingText = scrollView.findViewById(R.id.last_test_heading);
        lastTestAttemptedText = scrollView.findViewById(R.id.last_test_attempted_text);
        lastTestMarksScoredText = scrollView.findViewById(R.id.last_test_marks_scored);
        lastAssignmentDaysAgoText = scrollView.findViewById(R.id.last_test_days_ago);
        lastAssignmentProgressBar = scrollView.findViewById(R.id.progress_last_assignment);
        lastAssignmentHeadingText = scrollView.findViewById(R.id.last_assignment_heading);
        lastAssignmentQuestionText = scrollView.findViewById(R.id.last_assignment_question);
        lastAssignmentDaysAgoTextView = scrollView.findViewById(R.id.last_assignment_days_ago);
        lastAssignmentScoreText = scrollView.findViewById(R.id.last_assignment_score_or_not_checked);

        lastTestLayout = scrollView.findViewById(R.id.layout_last_test);
        lastAssignmentLayout = scrollView.findViewById(R.id.layout_last_assignment);

        scrollView.findViewById(R.id.classes_section);
        scrollView.findViewById(R.id.scoring_classes);

        noActivitiesMessage = scrollView.findViewById(R.id.message_no_activities);
        dividerLine = scrollView.findViewById(R.id.divider_thin_line);

        airPointsText = scrollView.findViewById(R.id.air_points);
        assignmentPointsText = scrollView.findViewById(R.id.assignment_points);
        classesPointsText = scrollView.findViewById(R.id.classes_points);
        testsPointsText = scrollView.findViewById(R.id.tests_points);

        // When offline no request is made; the retry prompt is shown and the view is returned
        // straight away.
        if (ConnectivityReceiver.isConnected()) {
            try {
                stateView.setRootVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // Both URLs pass the current user's uid as mid. RemoteRequestTask fetches them under
            // the tag "PerformanceDetails". THREAD_POOL_EXECUTOR lets it run alongside other
            // AsyncTasks rather than waiting on the default serial executor.
            String urls[] = {ApiEndpoints.studentPointsDetailsUrl + "mid=" + DatabaseHelper.getUser().get("uid"),
                    ApiEndpoints.performanceTestUrl + "mid=" + DatabaseHelper.getUser().get("uid")};
            new RemoteRequestTask(activity, "PerformanceDetails", false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urls);
        } else {
            showRetry("No internet connection");
            return rootView;
        }

        return rootView;
    }

    /**
     * onAttach and onDetach only pass through to Fragment.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }


}
