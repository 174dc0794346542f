package app.adapters2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.prelims.PreliminaryResultActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.api2.DatabaseHelper;
import app.question.NotificationsFragment;
import testsupport.Screens;

/** The notifications list a signed-in user opens from the bell: its rows, and where a row leads. */
@RunWith(RobolectricTestRunner.class)
public class NotificationAdapterTest {
    @After
    public void forget() {
        HomeScreen.isLoading = false;
        Screens.forgetSession();
    }

    @Test
    public void bellListsTheReceivedNotificationsAndARowOpensItsScreen() throws Exception {
        HomeScreen home = Screens.signedInHome();
        // Two notifications as they were kept when they came: detail, type, info fields, time, member.
        DatabaseHelper.getInstance(home);
        DatabaseHelper.db.delete("table_notifications", null, null);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        DatabaseHelper.insertNotification("Check your score", "TYPE_PRELIMS_TEST_RESULT_DECLARED",
                "TYPE_PRELIMS_TEST_RESULT_DECLARED,,77,,501,,Prelims Mock 1,,Result of Prelims Mock 1", now, "1001");
        DatabaseHelper.insertNotification("New tests added to your course", "TYPE_COURSE_DETAIL", "TYPE_COURSE_DETAIL", now, "1001");

        home.iconImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationsFragment list = (NotificationsFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertEquals("Notifications", home.getToolbar().getTitle().toString());
        ListView rows = list.listView;
        assertEquals(2, rows.getAdapter().getCount());
        // Newest first: the row kept last is on top.
        View top = rows.getAdapter().getView(0, null, rows);
        View second = rows.getAdapter().getView(1, null, rows);
        assertEquals("Free Tests Assign", ((TextView) top.findViewById(R.id.notif_title)).getText().toString());
        List<String> shown = texts(second, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Result of Prelims Mock 1") && shown.contains("Check your score"));

        second.findViewById(R.id.card_notifications).performClick();
        Intent result = shadowOf(home).getNextStartedActivity();
        assertEquals(PreliminaryResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("77", result.getStringExtra("tid"));
        assertEquals("501", result.getStringExtra("pid"));
        assertEquals("Prelims Mock 1", result.getStringExtra("tname"));
    }

    @Test
    public void aSectionOpenedFromANotificationGoesBackToTheListThenHome() throws Exception {
        HomeScreen home = Screens.signedInHome();
        DatabaseHelper.getInstance(home);
        DatabaseHelper.db.delete("table_notifications", null, null);
        DatabaseHelper.insertNotification("This month's magazine is out", "TYPE_ENGLISH_MAGAZINE", "TYPE_ENGLISH_MAGAZINE",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "1001");
        home.iconImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = ((NotificationsFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment)).listView;
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Current Affairs", ((TextView) row.findViewById(R.id.notif_title)).getText().toString());

        row.findViewById(R.id.card_notifications).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof app.currentaffairs.CurrentAffairsHomeFragment);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof NotificationsFragment);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, home.getSupportFragmentManager().findFragmentById(R.id.fragment));
        assertEquals(home.getString(R.string.app_name), home.getToolbar().getTitle().toString());
    }

    @Test
    public void aReleasedTestNotificationShowsItsPackageAndOpensIt() throws Exception {
        HomeScreen home = Screens.signedInHome();
        DatabaseHelper.getInstance(home);
        DatabaseHelper.db.delete("table_notifications", null, null);
        // Type, package id, package name: the three fields the click reads.
        DatabaseHelper.insertNotification("New test released", "TYPE_PT_TEST_RELEASED", "TYPE_PT_TEST_RELEASED,,501,,Prelims Test Series",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "1001");
        home.iconImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = ((NotificationsFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment)).listView;
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Prelims Test Series", ((TextView) row.findViewById(R.id.notif_title)).getText().toString());

        row.findViewById(R.id.card_notifications).performClick();
        Intent test = shadowOf(home).getNextStartedActivity();
        assertEquals("501", test.getBundleExtra("test_detail").getString("package_id"));
    }

    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }
}
