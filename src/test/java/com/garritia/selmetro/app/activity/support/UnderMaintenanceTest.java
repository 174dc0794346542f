package com.garritia.selmetro.app.activity.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.component.splashcreen.activity.SplashScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.AppStorage;
import app.storage.LoginPreferences;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/** The maintenance notice, opened by the launcher when the server replacement reports maintenance. */
@RunWith(RobolectricTestRunner.class)
public class UnderMaintenanceTest {
    private final Store.Config config = TestServer.get().store().config;
    private final String title = config.maintenanceTitle;
    private final String message = config.maintenanceMessage;

    @After
    public void restore() {
        config.serverStatus = 0;
        config.maintenanceTitle = title;
        config.maintenanceMessage = message;
    }

    @Test
    public void launcherOpensNoticeWithTheServersTexts() throws Exception {
        Context context = Screens.device();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        context.getSharedPreferences("VisionCryption", Context.MODE_PRIVATE).edit().putString("SESSION_ID_KEY", "s-1").commit();
        AppStorage.writeFile(context, "true", "Log.conf");
        config.serverStatus = 2;
        config.maintenanceTitle = "Back at noon";
        config.maintenanceMessage = "Servers are being moved.";

        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = Screens.nextStarted(splash);
        assertEquals(UnderMaintenance.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        UnderMaintenance notice = Robolectric.buildActivity(UnderMaintenance.class, next).setup().get();
        assertEquals("Servers are being moved.", ((TextView) notice.findViewById(R.id.under_maintenance_title)).getText().toString());
        assertEquals("Back at noon", ((TextView) notice.findViewById(R.id.under_maintenance_subtitle)).getText().toString());
        assertEquals("Exam Prep", ((AppCompatActivity) notice).getSupportActionBar().getTitle().toString());

        Toolbar toolbar = notice.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(notice.isFinishing());
    }
}
