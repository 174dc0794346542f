package com.garritia.selmetro.app.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.account.personal.StoreMobilePrompt;
import com.garritia.selmetro.app.component.splashcreen.activity.SplashScreenActivity;
import com.garritia.selmetro.app.helper.verify.NewVerifyOtpMobile;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api2.DatabaseHelper;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import stubserver.Store;
import testsupport.Screens;
import testsupport.Sms;
import testsupport.TestServer;

/**
 * The SMS with the server's code, as the manifest's receiver gets it, fills the code field of the
 * mobile number's verification form that the sign-in's prompt opened (a stored but unverified number).
 */
@RunWith(RobolectricTestRunner.class)
public class SmsOtpFormTest {
    @After
    public void signOut() {
        DatabaseHelper.clearUsers();
        Screens.forgetSession();
    }

    @Test
    public void smsWithTheServersCodeFillsTheVerificationForm() throws Exception {
        Store store = TestServer.get().store();
        Store.User user = TestServer.user("unverified@example.com", "sms12345");
        user.countryCode = "91";
        user.mobile = "9822222222";
        user.medium = "English";
        user.pincode = "110001";

        // sign in from home: the member details send home to the prompt, the number filled in
        Context context = Screens.device();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, Screens.nextStarted(Robolectric.buildActivity(SplashScreenActivity.class).setup().get())).setup().get();
        home.onMenuItemClick(home.toolbar.getMenu().findItem(R.id.action_login));
        Intent again = Screens.signIn(home, shadowOf(home).getNextStartedActivityForResult().intent, user.email, "sms12345");
        assertEquals(HomeScreen.class.getName(), again.getComponent().getClassName());
        HomeScreen signedIn = Robolectric.buildActivity(HomeScreen.class, again).setup().get();
        Intent ask = Screens.nextStarted(signedIn);
        assertEquals(StoreMobilePrompt.class.getName(), ask.getComponent().getClassName());
        assertEquals("1", ask.getStringExtra("verification"));
        StoreMobilePrompt prompt = Robolectric.buildActivity(StoreMobilePrompt.class, ask).setup().get();
        assertEquals("9822222222", prompt.mobile.getText().toString());
        idle();

        // SEND OTP: the server sends a code to the number, the verification form opens
        prompt.textview.performClick();
        NewVerifyOtpMobile form = Robolectric.buildActivity(NewVerifyOtpMobile.class,
                Screens.startedForResult(prompt, NewVerifyOtpMobile.class).intent).setup().get();
        idle();
        String code = store.lastOtp("91-9822222222");

        // the SMS arrives: its code fills the form, and the form's Verify confirms it with the server
        context.sendBroadcast(Sms.received("VM-VISION", "Your verification code is " + code));
        idle();
        EditText field = form.findViewById(R.id.inputOTP_1);
        assertEquals(code, field.getText().toString());
        form.findViewById(R.id.btn_verify_otp).performClick();
        Screens.waitFor(form::isFinishing);
        assertTrue(user.mobileVerified);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
