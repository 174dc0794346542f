package com.garritia.selmetro.app.activity.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.garritia.selmetro.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.api2.DatabaseHelper;
import app.otp.OtpVerificationDialog;
import app.storage.LoginPreferences;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/**
 * Registration as LoginActivity opens it (after its session token): the form, the OTP the server
 * kept typed into the dialog, then the sign-in that follows with the password registered.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /** The user table's handle is static: leave no signed-in user to later tests in this JVM. */
    @After
    public void signOut() {
        DatabaseHelper.clearUsers();
        DatabaseHelper.dbHelper = null;
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void registerWithServersOtpSignsIn() throws Exception {
        Screens.device();
        DatabaseHelper.dbHelper = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the form ignores clicks within 800 ms of the device's start (double-click guard)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        login.findViewById(R.id.btnLinkToRegisterScreen).performClick();
        Intent next = Screens.nextStarted(login);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        ((EditText) register.findViewById(R.id.name)).setText("Asha");
        ((EditText) register.findViewById(R.id.lname)).setText("Rao");
        ((EditText) register.findViewById(R.id.email)).setText("asha.rao@example.com");
        ((EditText) register.findViewById(R.id.mobile)).setText("9800000042");
        ((EditText) register.findViewById(R.id.password)).setText("s3cret!");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        register.findViewById(R.id.btnRegister).performClick();

        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OtpVerificationDialog);
        Dialog otpDialog = ShadowDialog.getLatestDialog();
        Store store = TestServer.get().store();
        String otp = store.lastOtp("asha.rao@example.com");
        type(otpDialog, R.id.inputOTP_1, otp.substring(0, 1));
        type(otpDialog, R.id.inputOTP_2, otp.substring(1, 2));
        type(otpDialog, R.id.inputOTP_3, otp.substring(2, 3));
        type(otpDialog, R.id.inputOTP_4, otp.substring(3, 4));
        otpDialog.findViewById(R.id.btn_verify).performClick();

        Screens.waitFor(register::isFinishing);
        Store.User user = store.userByEmail("asha.rao@example.com");
        assertTrue(user.emailVerified);
        assertEquals("9800000042", user.mobile);
        assertTrue(LoginPreferences.isLoggedIn());
        assertEquals(user.memberId, DatabaseHelper.getUser().get("uid"));
        assertEquals(user.memberId, store.session(DatabaseHelper.getUser().get("session_id")).memberId);
    }
}
