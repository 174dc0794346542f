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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.api2.DatabaseHelper;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/**
 * A signed-in user changes the password as the account screen opens it (ChangePassword passes
 * hasPassword from the member details): a confirmation that differs is caught by the form, a wrong
 * old password is refused with the server's message; the right one sets the new password and the
 * screen reports "updated".
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateNewPasswordTest {
    @After
    public void signOut() {
        DatabaseHelper.clearUsers();
        Screens.forgetSession();
    }

    /** Signs in on the login screen as a new verified user with this password. */
    private static Store.User signedIn(String email, String password) throws Exception {
        Store.User u = TestServer.user(email, password);
        LoginActivity login = Screens.signInOnLoginScreen(email, password);
        Screens.waitFor(login::isFinishing);
        return u;
    }

    private static AlertDialog save(UpdateNewPassword screen, String oldPassword, String newPassword) throws Exception {
        ((EditText) screen.findViewById(R.id.old_password)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.newPasswordSet)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.confirm_new)).setText(newPassword);
        ShadowDialog.reset();
        screen.findViewById(R.id.save_button).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void oldPasswordIsCheckedThenNewOneIsSet() throws Exception {
        Store.User user = signedIn("kiran.change@example.com", "first-pass");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateNewPassword.class).putExtra("hasPassword", "true");
        UpdateNewPassword screen = Robolectric.buildActivity(UpdateNewPassword.class, intent).setup().get();

        ((EditText) screen.findViewById(R.id.old_password)).setText("first-pass");
        ((EditText) screen.findViewById(R.id.newPasswordSet)).setText("second-pass");
        ((EditText) screen.findViewById(R.id.confirm_new)).setText("second-typo");
        screen.findViewById(R.id.save_button).performClick();
        assertEquals("Confirm Password Should be Same", screen.confirmPasswordLayout.getError().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(TestServer.md5("first-pass"), user.passwordMd5);

        AlertDialog refused = save(screen, "not-it", "second-pass");
        assertEquals("Old password is incorrect.", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        assertEquals(TestServer.md5("first-pass"), user.passwordMd5);
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AlertDialog done = save(screen, "first-pass", "second-pass");
        assertEquals(TestServer.md5("second-pass"), user.passwordMd5);
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("true", shadowOf(screen).getResultIntent().getStringExtra("updated"));
    }
}
