package com.garritia.selmetro.app.activity.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api2.DatabaseHelper;
import app.otp.OtpVerificationDialog;
import app.storage.LoginPreferences;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/**
 * Sign-in by OTP: an account whose email ID is not verified yet is offered a code; the code the
 * server kept (sent through verify) is typed into the dialog, which signs the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityOtpTest {
    @After
    public void signOut() {
        DatabaseHelper.clearUsers();
        Screens.forgetSession();
    }

    /** An account as registration leaves it before its email code is typed. */
    private static Store.User unverifiedUser(String email, String password) throws Exception {
        Store.User u = TestServer.user(email, password);
        u.emailVerified = false;
        u.firstName = "Meera";
        u.lastName = "Iyer";
        return u;
    }

    /** Signs in with the password, answers Yes to the offer of a code and waits for the OTP dialog. */
    private static Dialog askForOtp(LoginActivity login, String email, String password) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OtpVerificationDialog);
        return ShadowDialog.getLatestDialog();
    }

    private static void typeOtp(Dialog dialog, String otp) {
        ((EditText) dialog.findViewById(R.id.inputOTP_1)).setText(otp.substring(0, 1));
        ((EditText) dialog.findViewById(R.id.inputOTP_2)).setText(otp.substring(1, 2));
        ((EditText) dialog.findViewById(R.id.inputOTP_3)).setText(otp.substring(2, 3));
        ((EditText) dialog.findViewById(R.id.inputOTP_4)).setText(otp.substring(3, 4));
        dialog.findViewById(R.id.btn_verify).performClick();
    }

    private static LoginActivity openLogin() {
        Screens.device();
        DatabaseHelper.dbHelper = null;
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void serversOtpSignsIn() throws Exception {
        Store.User user = unverifiedUser("meera.otp@example.com", "otp-pass1");
        LoginActivity login = openLogin();
        Dialog otpDialog = askForOtp(login, user.email, "otp-pass1");

        typeOtp(otpDialog, TestServer.get().store().lastOtp(user.email));

        Screens.waitFor(login::isFinishing);
        assertTrue(user.emailVerified);
        assertTrue(LoginPreferences.isLoggedIn());
        assertEquals(user.memberId, DatabaseHelper.getUser().get("uid"));
        assertEquals(user.memberId, TestServer.get().store().session(DatabaseHelper.getUser().get("session_id")).memberId);
    }

    /** A '+' in the address reaches the server as itself, not as a space. */
    @Test
    public void plusAddressSignsInByOtp() throws Exception {
        Store.User user = unverifiedUser("meera+otp@example.com", "otp-pass4");
        LoginActivity login = openLogin();
        Dialog otpDialog = askForOtp(login, user.email, "otp-pass4");

        typeOtp(otpDialog, TestServer.get().store().lastOtp(user.email));

        Screens.waitFor(login::isFinishing);
        assertTrue(user.emailVerified);
    }

    @Test
    public void wrongOtpIsRefusedThreeTimesAtMost() throws Exception {
        Store.User user = unverifiedUser("meera.wrong@example.com", "otp-pass2");
        LoginActivity login = openLogin();
        Dialog otpDialog = askForOtp(login, user.email, "otp-pass2");
        int sent = Integer.parseInt(TestServer.get().store().lastOtp(user.email));
        String wrong = String.valueOf(sent == 9999 ? 1000 : sent + 1);

        typeOtp(otpDialog, wrong);
        assertEquals("Incorrect Verification code. 2 attempt(s) left.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(otpDialog.isShowing());
        typeOtp(otpDialog, wrong);
        typeOtp(otpDialog, wrong);
        assertEquals("Exceeded number of attempts. Verification code no longer valid.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(otpDialog.isShowing());
        assertFalse(user.emailVerified);
        assertFalse(LoginPreferences.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void resentOtpReplacesTheFirst() throws Exception {
        Store store = TestServer.get().store();
        Store.User user = unverifiedUser("meera.resend@example.com", "otp-pass3");
        LoginActivity login = openLogin();
        Dialog otpDialog = askForOtp(login, user.email, "otp-pass3");
        String first = store.lastOtp(user.email);

        otpDialog.findViewById(R.id.resend_new_otp).performClick();
        Screens.waitFor(() -> "Verification Code has been sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        typeOtp(otpDialog, first);
        assertEquals("Incorrect Verification code. 2 attempt(s) left.", ShadowToast.getTextOfLatestToast());
        typeOtp(otpDialog, store.lastOtp(user.email));

        Screens.waitFor(login::isFinishing);
        assertTrue(user.emailVerified);
        assertEquals(user.memberId, DatabaseHelper.getUser().get("uid"));
    }
}
