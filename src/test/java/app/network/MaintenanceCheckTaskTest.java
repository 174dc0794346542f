package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.support.UnderMaintenance;
import com.garritia.selmetro.app.component.splashcreen.activity.SplashScreenActivity;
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

/** The launcher's availability check, against the server replacement: the answers other than "up" and "down". */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceCheckTaskTest {
    @After
    public void restore() {
        TestServer.get().store().config.serverStatus = 0;
        System.setProperty("app.availabilityUrl", TestServer.get().availabilityUrl());
        Screens.device();
    }

    /** A later launch of a signed-in device, which runs the availability check first. */
    private static void signedInLaterLaunch() {
        Context context = Screens.device();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        context.getSharedPreferences("VisionCryption", Context.MODE_PRIVATE).edit().putString("SESSION_ID_KEY", "s-1").commit();
        AppStorage.writeFile(context, "true", "Log.conf");
    }

    @Test
    public void plainHttpStatusSwitchesEveryEndpointAndGoesOn() throws Exception {
        signedInLaterLaunch();
        ApiEndpoints.apiBaseUrl = TestServer.get().baseUrl().replace("http:", "https:");
        ApiEndpoints.configureEndpoints(true);
        TestServer.get().store().config.serverStatus = 1;

        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(HomeScreen.class.getName(), Screens.nextStarted(splash).getComponent().getClassName());
        assertEquals(TestServer.get().baseUrl(), ApiEndpoints.apiBaseUrl);
        assertEquals(TestServer.get().baseUrl() + "home/main", ApiEndpoints.homeMainUrl);
    }

    @Test
    public void unansweredCheckEndsOnAnEmptyNotice() throws Exception {
        signedInLaterLaunch();
        System.setProperty("app.availabilityUrl", "http://127.0.0.1:9/central/available?");

        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = Screens.nextStarted(splash);
        assertEquals(UnderMaintenance.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Activity notice = Robolectric.buildActivity(UnderMaintenance.class, next).setup().get();
        assertEquals("", ((TextView) notice.findViewById(R.id.under_maintenance_title)).getText().toString());
        assertEquals("", ((TextView) notice.findViewById(R.id.under_maintenance_subtitle)).getText().toString());
    }
}
