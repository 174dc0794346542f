package app.question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import testsupport.Screens;
import testsupport.TestServer;

/** The drawer's notification bell of a signed-in user: its unread badge, reset when the list is opened. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {
    @After
    public void signOutOnServer() {
        TestServer.get().store().lastSignedIn = "";
    }

    @Test
    public void bellShowsTheUnreadCountAndResetsIt() throws Exception {
        Context context = Screens.device();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        // Signed in earlier as the seeded member; the server answers for the last member who signed in.
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.KEY_IS_LOGGED_IN, true);
        TestServer.get().store().lastSignedIn = "1001";
        LoginPreferences.putValue(PrefType.INTEGER, PrefKey.NOTIFICATION_COUNT_DATA, 3);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, new Intent(context, HomeScreen.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.iconImage.getVisibility());
        assertEquals("3", home.badgeText.getText().toString());
        assertEquals(View.VISIBLE, home.badgeText.getVisibility());

        home.iconImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, LoginPreferences.getValueOrDefault(PrefType.INTEGER, PrefKey.NOTIFICATION_COUNT_DATA, -1));
        assertEquals(View.GONE, home.badgeText.getVisibility());
    }
}
