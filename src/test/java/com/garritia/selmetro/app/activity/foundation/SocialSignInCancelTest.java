package com.garritia.selmetro.app.activity.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.garritia.selmetro.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.api2.DatabaseHelper;
import app.storage.LoginPreferences;
import testsupport.Screens;

/**
 * Google and Facebook sign-in on the login screen: their stand-ins answer as a user who cancelled,
 * so the screen's own failure path runs and nobody is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInCancelTest {
    @After
    public void signOut() {
        DatabaseHelper.clearUsers();
        DatabaseHelper.dbHelper = null;
    }

    private static LoginActivity open() {
        Screens.device();
        DatabaseHelper.dbHelper = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the form ignores clicks within 800 ms of the device's start (double-click guard)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return login;
    }

    @Test
    public void cancelledGoogleSignInStaysOnLogin() throws Exception {
        LoginActivity login = open();
        login.findViewById(R.id.sign_in_button).performClick();
        ShadowActivity screen = shadowOf(login);
        Screens.waitFor(() -> screen.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult google = screen.getNextStartedActivityForResult();
        assertEquals(9001, google.requestCode);
        // the failure path shows the button again
        login.findViewById(R.id.sign_in_button).setVisibility(View.GONE);
        screen.receiveResult(google.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, login.findViewById(R.id.sign_in_button).getVisibility());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(LoginPreferences.isLoggedIn());
    }

    @Test
    public void cancelledFacebookSignInStaysOnLogin() throws Exception {
        LoginActivity login = open();
        login.findViewById(R.id.fb_login_button).performClick();
        ShadowActivity screen = shadowOf(login);
        ShadowActivity.IntentForResult facebook = screen.getNextStartedActivityForResult();
        assertEquals(64206, facebook.requestCode);
        screen.receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ShadowToast.getLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(LoginPreferences.isLoggedIn());
    }
}
