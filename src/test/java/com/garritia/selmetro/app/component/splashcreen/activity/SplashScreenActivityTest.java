package com.garritia.selmetro.app.component.splashcreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.foundation.IntroScreen;
import com.garritia.selmetro.app.activity.support.UnderMaintenance;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api2.ApiEndpoints;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.AppStorage;
import app.storage.LoginPreferences;
import testsupport.Screens;
import testsupport.TestServer;

/** The launcher as Android starts it, against the server replacement: where the start leads. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    @After
    public void restore() {
        ApiEndpoints.apiBaseUrl = TestServer.get().baseUrl();
        TestServer.get().store().config.serverStatus = 0;
    }

    private static Intent start() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        return Screens.nextStarted(splash);
    }

    /** A later launch by a signed-in member, with the maintenance check turned on in Log.conf. */
    private static Context signedInWithMaintenanceCheckDue() {
        Context context = Screens.device();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        context.getSharedPreferences("VisionCryption", Context.MODE_PRIVATE).edit().putString("SESSION_ID_KEY", "s-1").commit();
        AppStorage.writeFile(context, "true", "Log.conf");
        return context;
    }

    @Test
    public void firstLaunchOpensIntro() throws Exception {
        Screens.device();
        assertEquals(IntroScreen.class.getName(), start().getComponent().getClassName());
        assertEquals(Boolean.FALSE, LoginPreferences.getValueOrDefault(PrefType.BOOLEAN, PrefKey.FIRST_TIME, true));
    }

    @Test
    public void laterLaunchOpensHome() throws Exception {
        Screens.device();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        assertEquals(HomeScreen.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void serverInMaintenanceOpensMaintenanceNotice() throws Exception {
        signedInWithMaintenanceCheckDue();
        TestServer.get().store().config.serverStatus = 2;
        assertEquals(UnderMaintenance.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void maintenanceCheckDueButOfflineMovesOnToHome() throws Exception {
        Context context = signedInWithMaintenanceCheckDue();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(HomeScreen.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void unreachableServerShowsRetry() throws Exception {
        Screens.device();
        ApiEndpoints.apiBaseUrl = "http://127.0.0.1:9/api/v5/";
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertNull(Screens.nextStarted(splash));
        View retry = splash.findViewById(R.id.button);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertTrue(retry.isShown());
        assertEquals(splash.getString(R.string.retry), ((TextView) retry).getText().toString());
    }
}
