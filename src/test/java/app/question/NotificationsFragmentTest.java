package app.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.prelims.PreliminaryResultActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import testsupport.Screens;
import testsupport.TestServer;

/** The notification list a signed-in user opens from the drawer's bell, with its badge and its routes. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {
    @After
    public void signOutOnServer() {
        TestServer.get().store().lastSignedIn = "";
    }

    @Test
    public void bellResetsBadgeAndListRoutesToTheNamedScreen() throws Exception {
        Context context = Screens.device();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3})};
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        ApiEndpoints.apiBaseUrl = TestServer.get().baseUrl();
        ApiEndpoints.configureEndpoints(true);
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        // Signed in earlier as the seeded member; the server answers for the last member who signed in.
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.KEY_IS_LOGGED_IN, true);
        TestServer.get().store().lastSignedIn = "1001";
        LoginPreferences.putValue(PrefType.INTEGER, PrefKey.NOTIFICATION_COUNT_DATA, 3);
        // A received push is kept the way the app keeps it: type name, ",,"-separated extras, when it came.
        DatabaseHelper.dbHelper = null;
        DatabaseHelper.getInstance(context);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        DatabaseHelper.insertNotification("Your result is out", "TYPE_PRELIMS_TEST_RESULT_DECLARED",
                "TYPE_PRELIMS_TEST_RESULT_DECLARED,,7,,3,,Prelims 7,,Prelims 7 result", now, "1");

        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, new Intent(context, HomeScreen.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.iconImage.getVisibility());
        assertEquals("3", home.badgeText.getText().toString());
        assertEquals(View.VISIBLE, home.badgeText.getVisibility());

        home.iconImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, LoginPreferences.getValueOrDefault(PrefType.INTEGER, PrefKey.NOTIFICATION_COUNT_DATA, -1));
        assertEquals(View.GONE, home.badgeText.getVisibility());

        home.getSupportFragmentManager().executePendingTransactions();
        NotificationsFragment shown = (NotificationsFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        ListView list = shown.listView;
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Prelims 7 result", ((TextView) row.findViewById(R.id.notif_title)).getText().toString());
        shadowOf(home).getNextStartedActivity();
        assertTrue(row.findViewById(R.id.card_notifications).performClick());
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PreliminaryResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("tid"));
        assertEquals("3", opened.getStringExtra("pid"));
        assertEquals("Prelims 7", opened.getStringExtra("tname"));
    }
}
