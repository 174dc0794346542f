package com.garritia.selmetro.app.activity.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api2.DatabaseHelper;
import app.storage.LoginPreferences;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/**
 * Sign-in with a password on the login screen, against the accounts the server replacement keeps
 * (the seeded demo@example.com / demo1234).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @After
    public void signOut() {
        DatabaseHelper.clearUsers();
        DatabaseHelper.dbHelper = null;
    }

    @Test
    public void rightPasswordSignsIn() throws Exception {
        LoginActivity login = Screens.signInOnLoginScreen("demo@example.com", "demo1234");
        Screens.waitFor(login::isFinishing);
        Store.User user = TestServer.get().store().userByEmail("demo@example.com");
        assertTrue(LoginPreferences.isLoggedIn());
        assertEquals(user.memberId, DatabaseHelper.getUser().get("uid"));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        LoginActivity login = Screens.signInOnLoginScreen("demo@example.com", "not-the-password");
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(" Incorrect email ID or password.", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(LoginPreferences.isLoggedIn());
    }

    @Test
    public void emptyPasswordIsCaughtByTheForm() throws Exception {
        LoginActivity login = Screens.signInOnLoginScreen("demo@example.com", "");
        assertEquals("Please enter the credentials!", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(login.isFinishing());
        assertFalse(LoginPreferences.isLoggedIn());
    }
}
