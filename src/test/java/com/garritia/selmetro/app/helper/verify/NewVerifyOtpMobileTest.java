package com.garritia.selmetro.app.helper.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.account.personal.StoreMobilePrompt;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api2.DatabaseHelper;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/** The mobile number's verification form refuses a code other than the one the server sent. */
@RunWith(RobolectricTestRunner.class)
public class NewVerifyOtpMobileTest {
    @After
    public void signOut() {
        DatabaseHelper.clearUsers();
        Screens.forgetSession();
    }

    @Test
    public void wrongCodeIsRefusedAndTheNumberStaysUnverified() throws Exception {
        Store store = TestServer.get().store();
        Store.User user = TestServer.user("wrongcode@example.com", "code1234");
        Screens.device();
        DatabaseHelper.dbHelper = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        ((EditText) login.findViewById(R.id.email)).setText(user.email);
        ((EditText) login.findViewById(R.id.password)).setText("code1234");
        login.findViewById(R.id.btnLogin).performClick();
        Screens.waitFor(login::isFinishing);

        // the prompt as the member-details reply opens it for a member without a number
        Intent ask = new Intent(login, StoreMobilePrompt.class).putExtra("verification", "0").putExtra("telephone_local", "")
                .putExtra("medium", "").putExtra("stateList", new JSONArray(store.states).toString()).putExtra("pincode", "0");
        StoreMobilePrompt prompt = Robolectric.buildActivity(StoreMobilePrompt.class, ask).setup().get();
        idle();
        prompt.mobile.setText("9833333333");
        prompt.textview.performClick();
        NewVerifyOtpMobile form = Robolectric.buildActivity(NewVerifyOtpMobile.class,
                Screens.startedForResult(prompt, NewVerifyOtpMobile.class).intent).setup().get();
        idle();
        String code = store.lastOtp("91-9833333333");
        NewVerifyOtpMobile.otpInput.setText(String.valueOf((Integer.parseInt(code) + 1) % 10000));
        ShadowToast.reset();
        form.findViewById(R.id.btn_verify_otp).performClick();
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Enter valid verification code", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertFalse(NewVerifyOtpMobile.otpVerified);
        assertFalse(user.mobileVerified);
        assertEquals("", user.mobile);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
