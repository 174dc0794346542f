/*
 * Handles a tap on a calendar row by looking up the event at the stored position and acting on its
 * type string. The type is matched against DiscussionLauncher.DiscussionType constants, and an
 * unknown type falls to NONE. Each type leads to a different action: a prelims test is passed to a
 * TestStartHandler as TestDetails built from the event's JSON, and either discussion type calls
 * DiscussionLauncher.startDiscussion. A mains test opens MainsSection, and a classroom event
 * starts a server-time fetch whose callback is an ActivityDataSync. The adapter's fragment field
 * must be a CalenderFragment that is still attached to an activity.
 */
package app.calendar;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.garritia.selmetro.app.activity.mains.MainsSection;
import com.garritia.selmetro.app.homeScreen.Calendar.CalenderFragment;

import androidx.fragment.app.FragmentActivity;

import app.model.TestDetails;

import app.auth.DiscussionLauncher;
import app.auth.ActivityDataSync;
import app.auth.ServerTimeHelper;

import app.calendar.listeners.CalendarEventListener;

import calendar.CalendarEvent;

import widgets.TestStartHandler;

import app.storage.LoginPreferences;

public final class CalendarItemClickListener implements View.OnClickListener {
    public final CalendarAdapter adapter;
    /**
     * Index into the adapter's items captured at bind time; it is read at click time, so it must
     * still be in range then.
     */
    public final int position;

    public CalendarItemClickListener(CalendarAdapter calendarAdapter, int i) {
        this.adapter = calendarAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CalendarAdapter calendarAdapter = this.adapter;
        int i = this.position;
        CalendarEventListener calendarEventListener = calendarAdapter.fragment;
        CalendarEvent calendarEvent = calendarAdapter.items.get(i);
        // Throws ClassCastException if the adapter's listener is not a CalenderFragment, because
        // the fragment's discussionLauncher and activity are needed below.
        CalenderFragment calenderFragment = (CalenderFragment) calendarEventListener;
        DiscussionLauncher discussionLauncher = calenderFragment.discussionLauncher;
        DiscussionLauncher.DiscussionType.DiscussionTypeCompanion discussionTypeCompanion = DiscussionLauncher.DiscussionType.Companion;
        String str = calendarEvent.type;
        discussionTypeCompanion.getClass();
        DiscussionLauncher.DiscussionType discussionTypeFindByKey;
        // Linear search for the first constant whose getType() equals the event's type.
        // Intrinsics.areEqual treats two nulls as equal, and if nothing matches the result is
        // NONE; for example, a type that no constant reports reaches the default branch.
        DiscussionLauncher.DiscussionType[] values = DiscussionLauncher.DiscussionType.values();
        int length = values.length;
        int i2 = 0;
        while (true) {
            if (i2 >= length) {
                discussionTypeFindByKey = DiscussionLauncher.DiscussionType.NONE;
                break;
            } else {
                discussionTypeFindByKey = values[i2];
                if (Intrinsics.areEqual(discussionTypeFindByKey.getType(), str)) {
                    break;
                } else {
                    i2++;
                }
            }
        }
        FragmentActivity activity = calenderFragment.getActivity();
        discussionLauncher.getClass();
        Intrinsics.checkNotNullParameter(discussionTypeFindByKey, "type");
        // Throws if the fragment is detached, because getActivity() then returns null.
        Intrinsics.checkNotNullParameter(activity, "context");
        switch (discussionTypeFindByKey) {
            default:
                System.out.print("None");
                break;
            case PRELIMS_TEST:
                // Every test field is read as a string from the event JSON, and the scheduled date
                // comes from the event's start time.
                String strOptString = calendarEvent.json.optString("package_id");
                String strOptString2 = calendarEvent.json.optString("local_test_name");
                String strOptString3 = calendarEvent.json.optString("result_date");
                String strOptString4 = calendarEvent.json.optString("test_duration");
                String strOptString5 = calendarEvent.json.optString("test_id");
                String strOptString6 = calendarEvent.json.optString("max_marks");
                String strOptString7 = calendarEvent.json.optString("total_questions");
                // The handler is stored on the launcher before it is used. Its connectivity wait
                // flag follows whether the user is currently logged in.
                TestStartHandler testStartHandler = new TestStartHandler(activity, null);
                discussionLauncher.helper = testStartHandler;
                LoginPreferences.getInstance(activity).getClass();
                testStartHandler.waitForConnectivity = LoginPreferences.isLoggedIn();
                TestDetails testDetails = new TestDetails();
                testDetails.packageId = strOptString;
                testDetails.testDuration = strOptString4;
                testDetails.testName = strOptString2;
                testDetails.resultDate = strOptString3;
                testDetails.testId = strOptString5;
                testDetails.scheduledDate = calendarEvent.startTime;
                testDetails.maxMarks = strOptString6;
                testDetails.totalQuestions = strOptString7;
                TestStartHandler testStartHandler2 = discussionLauncher.helper;
                if (testStartHandler2 != null) {
                    testStartHandler2.onTestInfoLoaded(testDetails);
                }
                break;
            case PRELIMS_DISCUSSION:
                DiscussionLauncher.startDiscussion(calendarEvent, activity);
                break;
            case MAINS_TEST:
                // The package id is read as an int here, not as a string as in the prelims case,
                // because MainsSection receives it as an int extra under "PackageId".
                int iOptInt = calendarEvent.json.optInt("package_id");
                String strOptString8 = calendarEvent.json.optString("package_name");
                Intent intent = new Intent(activity, MainsSection.class);
                intent.putExtra("PackageId", iOptInt);
                intent.putExtra("PackageName", strOptString8);
                activity.startActivity(intent);
                break;
            case MAINS_DISCUSSION:
                DiscussionLauncher.startDiscussion(calendarEvent, activity);
                break;
            case CLASSROOM:
                // Fetches server time in the background; the ActivityDataSync callback gets the
                // event and activity, and the task needs its callback and context set before
                // execute.
                ServerTimeHelper.FetchServerTimeTask fetchServerTimeTask = new ServerTimeHelper.FetchServerTimeTask();
                fetchServerTimeTask.callback = new ActivityDataSync(calendarEvent, activity);
                fetchServerTimeTask.context = activity;
                fetchServerTimeTask.execute(new Void[0]);
                break;
        }
    }
}
