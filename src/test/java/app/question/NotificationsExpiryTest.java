package app.question;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garritia.selmetro.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.api2.DatabaseHelper;
import testsupport.Screens;

/** The notifications list keeps a notification for whole days up to ApiEndpoints.cacheDays (3), then drops it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsExpiryTest {
    private static final long HOUR = 60L * 60 * 1000;

    @After
    public void forget() {
        Screens.forgetSession();
    }

    @Test
    public void notificationsOlderThanTheKeptDaysAreDroppedAndNoneLeftSaysSo() {
        DatabaseHelper.dbHelper = null;
        DatabaseHelper.getInstance(Screens.device());
        DatabaseHelper.db.delete("table_notifications", null, null);
        long now = System.currentTimeMillis();
        keep("Today", now);
        // 3 days 20 hours count as 3 whole days: still kept; 4 days and an hour are past it.
        keep("Almost four days ago", now - 92 * HOUR);
        keep("Four days ago", now - 97 * HOUR);

        NotificationsFragment list = open();
        assertEquals(View.VISIBLE, list.listView.getVisibility());
        assertEquals(2, list.listView.getAdapter().getCount());
        assertEquals(2, DatabaseHelper.getNotifications().size());

        DatabaseHelper.db.delete("table_notifications", null, null);
        list = open();
        assertEquals(View.GONE, list.listView.getVisibility());
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.no_notifications).getVisibility());
    }

    private static void keep(String detail, long at) {
        DatabaseHelper.insertNotification(detail, "TYPE_UPDATE", "TYPE_UPDATE",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(at)), "1001");
    }

    private static NotificationsFragment open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NotificationsFragment list = new NotificationsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return list;
    }
}
