package com.garritia.selmetro.app.activity.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.account.password.ForgotPassword;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.api2.DatabaseHelper;
import app.storage.LoginPreferences;
import testsupport.Screens;
import testsupport.TestServer;

/**
 * Registering an email ID the server already keeps: the server's question, and Yes opens forgot
 * password (the registration screen's other way into it).
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTakenEmailTest {
    @After
    public void signOut() {
        DatabaseHelper.clearUsers();
        Screens.forgetSession();
    }

    @Test
    public void takenEmailLeadsToForgotPassword() throws Exception {
        int users = TestServer.get().store().users.size();
        Screens.device();
        DatabaseHelper.dbHelper = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        login.findViewById(R.id.btnLinkToRegisterScreen).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, Screens.nextStarted(login)).setup().get();
        ((EditText) register.findViewById(R.id.name)).setText("Demo");
        ((EditText) register.findViewById(R.id.lname)).setText("Again");
        ((EditText) register.findViewById(R.id.email)).setText("demo@example.com");
        ((EditText) register.findViewById(R.id.mobile)).setText("9800000043");
        ((EditText) register.findViewById(R.id.password)).setText("another1");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        register.findViewById(R.id.btnRegister).performClick();

        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("This email ID is already registered. Did you forget your password?",
                ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        assertEquals(users, TestServer.get().store().users.size());
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = Screens.nextStarted(register);
        assertEquals(ForgotPassword.class.getName(), next.getComponent().getClassName());
        assertFalse(LoginPreferences.isLoggedIn());
    }
}
