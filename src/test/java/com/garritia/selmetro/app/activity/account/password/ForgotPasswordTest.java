package com.garritia.selmetro.app.activity.account.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api2.DatabaseHelper;
import app.storage.LoginPreferences;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/**
 * Forgot password as the login screen opens it: the code the server sends, the new password, the
 * sign-in that follows; afterwards the login form takes the new password and refuses the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    @After
    public void signOut() {
        DatabaseHelper.clearUsers();
        Screens.forgetSession();
    }

    private static Store.User user(String email, String password) throws Exception {
        Store.User u = TestServer.user(email, password);
        u.firstName = "Ravi";
        return u;
    }

    private static LoginActivity openLogin() {
        Screens.device();
        DatabaseHelper.dbHelper = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return login;
    }

    private static void signIn(LoginActivity login, String email, String password) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void resetWithServersOtpThenNewPasswordSignsIn() throws Exception {
        Store.User user = user("ravi.reset@example.com", "old-pass");
        LoginActivity login = openLogin();
        login.findViewById(R.id.forgot).performClick();
        Intent next = Screens.nextStarted(login);
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class, next).setup().get();

        resetToNewPasswordAndSignIn(forgot, user);
        shadowOf(login).receiveResult(next, Activity.RESULT_CANCELED, null);
        assertTrue(login.isFinishing());

        DatabaseHelper.clearUsers();
        Screens.forgetSession();
        LoginActivity again = openLogin();
        signIn(again, user.email, "old-pass");
        Screens.waitFor(() -> " Incorrect email ID or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!again.isFinishing() && !LoginPreferences.isLoggedIn());
        signIn(again, user.email, "new-pass");
        Screens.waitFor(again::isFinishing);
        assertEquals(user.memberId, DatabaseHelper.getUser().get("uid"));
    }

    @Test
    public void resetForAnEmailWithAPlusSignsInAfterPasswordUpdated() throws Exception {
        // the sign-in after the reset sends the same address, '+' and all
        resetToNewPasswordAndSignIn(openForgot(), user("ravi+reset@example.com", "old-pass"));
    }

    /**
     * Sends and enters the server's code, sets "new-pass", and follows the sign-in that comes after
     * "Password updated".
     */
    private static void resetToNewPasswordAndSignIn(ForgotPassword forgot, Store.User user) throws Exception {
        Store store = TestServer.get().store();
        ((EditText) forgot.findViewById(R.id.email)).setText(user.email);
        forgot.findViewById(R.id.sendOTP).performClick();
        Screens.waitFor(() -> forgot.btnVerify.isEnabled());
        ((EditText) forgot.findViewById(R.id.otp)).setText(store.lastOtp(user.email));
        forgot.findViewById(R.id.verify).performClick();
        Screens.waitFor(() -> forgot.btnUpdate.isEnabled());
        ((EditText) forgot.findViewById(R.id.newPassword)).setText("new-pass");
        forgot.findViewById(R.id.updatePassword).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(TestServer.md5("new-pass"), user.passwordMd5);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(forgot::isFinishing);
        assertTrue(LoginPreferences.isLoggedIn());
        assertEquals(user.memberId, DatabaseHelper.getUser().get("uid"));
    }

    private static ForgotPassword openForgot() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.forgot).performClick();
        return Robolectric.buildActivity(ForgotPassword.class, Screens.nextStarted(login)).setup().get();
    }

    private static void verify(ForgotPassword forgot, String code) throws Exception {
        forgot.inputOTP.setError(null);
        ((EditText) forgot.findViewById(R.id.otp)).setText(code);
        forgot.findViewById(R.id.verify).performClick();
        Screens.waitFor(() -> forgot.inputOTP.getError() != null || forgot.btnUpdate.isEnabled());
    }

    private static String other(String code) {
        return code.equals("9999") ? "1000" : String.valueOf(Integer.parseInt(code) + 1);
    }

    @Test
    public void unknownEmailAndWrongCodesAreRefused() throws Exception {
        Store store = TestServer.get().store();
        Store.User user = user("ravi.wrong@example.com", "kept-pass");
        ForgotPassword forgot = openForgot();

        ((EditText) forgot.findViewById(R.id.email)).setText("nobody@example.com");
        forgot.findViewById(R.id.sendOTP).performClick();
        Screens.waitFor(() -> "Email not found. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!forgot.btnVerify.isEnabled() && forgot.btnSubmit2.isEnabled());

        ((EditText) forgot.findViewById(R.id.email)).setText(user.email);
        forgot.findViewById(R.id.sendOTP).performClick();
        Screens.waitFor(() -> forgot.btnVerify.isEnabled());
        String wrong = other(store.lastOtp(user.email));
        verify(forgot, wrong);
        assertEquals("Incorrect verification code : 2 attempt left", forgot.inputOTP.getError().toString());
        verify(forgot, wrong);
        verify(forgot, wrong);
        assertEquals("Incorrect verification code : 0 attempt left", forgot.inputOTP.getError().toString());
        AlertDialog exceeded = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exceeded number of attempts. Verification code no longer valid.",
                ((TextView) exceeded.findViewById(android.R.id.message)).getText().toString());
        assertTrue(!forgot.btnUpdate.isEnabled());
        exceeded.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forgot.isFinishing());
        assertEquals(TestServer.md5("kept-pass"), user.passwordMd5);
    }

    @Test
    public void resentCodeReplacesTheFirstAndVerifiesTheEmail() throws Exception {
        Store store = TestServer.get().store();
        Store.User user = user("ravi.resend@example.com", "kept-pass");
        user.emailVerified = false;
        ForgotPassword forgot = openForgot();
        ((EditText) forgot.findViewById(R.id.email)).setText(user.email);
        forgot.findViewById(R.id.sendOTP).performClick();
        Screens.waitFor(() -> forgot.btnVerify.isEnabled());
        String first = store.lastOtp(user.email);

        forgot.findViewById(R.id.forgot_resend_otp).performClick();
        Screens.waitFor(() -> !first.equals(store.lastOtp(user.email)));
        verify(forgot, first);
        assertEquals("Incorrect verification code : 2 attempt left", forgot.inputOTP.getError().toString());
        assertTrue(!user.emailVerified);
        verify(forgot, store.lastOtp(user.email));
        assertTrue(forgot.btnUpdate.isEnabled());
        assertTrue(user.emailVerified);
    }
}
