package app.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.component.splashcreen.activity.SplashScreenActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.security.session.SessionCrypto;
import app.storage.LoginPreferences;
import testsupport.Screens;
import testsupport.TestServer;

/** The local user database: the signed-in user the drawer shows survives a restart of home. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @After
    public void forgetState() {
        Screens.forgetSession();
    }

    private static String drawerName(Activity home) {
        return ((TextView) home.findViewById(R.id.nav_view).findViewById(R.id.user_name)).getText().toString().trim();
    }

    private static String drawerEmail(Activity home) {
        return ((TextView) home.findViewById(R.id.nav_view).findViewById(R.id.user_mail_id)).getText().toString();
    }

    @Test
    public void signedInUserSurvivesRestartOfHome() throws Exception {
        android.content.Context context = Screens.device();
        DatabaseHelper.dbHelper = null;
        SessionCrypto.accountBlocked = false;
        HomeScreen.isRefreshing = false;
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent toHome = Screens.nextStarted(splash);
        // Signed in as the seeded member, the way sign-in stores it: server session and local row.
        String sessionId = DatabaseHelper.getUser().get("session_id");
        TestServer.get().store().session(sessionId).memberId = "1001";
        DatabaseHelper.clearUsers();
        DatabaseHelper.saveUser("Demo Student", "demo@example.com", "1001", "2024-01-01 10:00:00", sessionId, "");
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.KEY_IS_LOGGED_IN, true);

        ActivityController<HomeScreen> home = Robolectric.buildActivity(HomeScreen.class, toHome).setup();
        assertEquals("Demo Student", drawerName(home.get()));

        HomeScreen first = home.get();
        home.recreate();
        assertNotSame(first, home.get());
        assertEquals("Demo Student", drawerName(home.get()));

        // A new process opens the database file again.
        home.pause().stop().destroy();
        DatabaseHelper.dbHelper = null;
        DatabaseHelper.db = null;
        DatabaseHelper.dbRead = null;
        HomeScreen again = Robolectric.buildActivity(HomeScreen.class, toHome).setup().get();
        assertEquals("Demo Student", drawerName(again));
        assertEquals("demo@example.com", drawerEmail(again));
        assertEquals(sessionId, DatabaseHelper.getUser().get("session_id"));
    }
}
