package com.garritia.selmetro.app.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.LoadingDialog;
import testsupport.Screens;

/**
 * The live test screen, which nothing in the app starts: opened with the extras it reads, it shows
 * the syllabus and reading list, and closes once its login button has signed the member in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTestActivityTest {
    @After
    public void signOut() {
        Screens.forgetSession();
    }

    @Test
    public void showsTheTestsPapersAndClosesAfterSignIn() throws Exception {
        Screens.device();
        Screens.forgetSession();
        Intent intent = new Intent().putExtra("T_NAME", "Prelims Mock 1")
                .putExtra("SYLLABUS", "<b>Polity</b>, Economy").putExtra("READING_LIST", "None");
        LiveTestActivity screen = Robolectric.buildActivity(LiveTestActivity.class, intent).setup().get();
        assertEquals("Prelims Mock 1", screen.getSupportActionBar().getTitle().toString());
        assertEquals(1, screen.listView.getAdapter().getCount());
        screen.listView.performItemClick(screen.listView.getAdapter().getView(0, null, screen.listView), 0, 0);
        LoadingDialog syllabus = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertEquals("Polity, Economy", syllabus.messageView.getText().toString());

        screen.button.performClick();
        ShadowActivity.IntentForResult login = Screens.startedForResult(screen, LoginActivity.class);
        assertEquals(1020, login.requestCode);
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((EditText) form.findViewById(R.id.email)).setText("demo@example.com");
        ((EditText) form.findViewById(R.id.password)).setText("demo1234");
        form.findViewById(R.id.btnLogin).performClick();
        Screens.waitFor(form::isFinishing);
        assertFalse(screen.isFinishing());
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
    }
}
