package com.garritia.selmetro.app.skeleton.calcium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.component.splashcreen.activity.SplashScreenActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api2.ApiEndpoints;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.splash.SplashFragment;
import app.storage.LoginPreferences;
import testsupport.Screens;
import testsupport.TestServer;

/** The Application's bootstrap as the program uses it: the component's injectors and the endpoint settings. */
@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {
    private final JsonObject info = TestServer.get().store().config.importantInfo;
    private final String bucket = info.get("bucket_assets").getAsString();

    @After
    public void restore() {
        info.addProperty("bucket_assets", bucket);
        ApiEndpoints.awsSecretKey = "";
    }

    @Test
    public void startIsInjectedAndANewProcessTakesTheStoredEndpointSettings() throws Exception {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        assertSame(app, AppController.getInstance());
        Screens.device();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        info.addProperty("bucket_assets", "assets-of-this-run");

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertNotNull(splash.fragmentInjector);
        SplashFragment fragment = (SplashFragment) splash.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertSame(app, fragment.application);
        assertNotNull(fragment.viewModelFactory);
        Intent next = Screens.nextStarted(splash);
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());

        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, next).setup().get();
        assertNotNull(home.fragmentRegistry);
        Screens.waitFor(() -> LoginPreferences.getValueOrDefault(PrefType.STRING, PrefKey.IMPORTANT_FIELDS, null) != null);

        // A new process starts with empty settings; the first activity it creates fills them from what was stored.
        ApiEndpoints.awsSecretKey = "";
        ApiEndpoints.maxVideoBytes = "";
        Robolectric.buildActivity(SplashScreenActivity.class).create();
        assertEquals("assets-of-this-run", ApiEndpoints.awsSecretKey);
        assertEquals(TestServer.get().store().config.uploadLimits.get("mains_copy").getAsString(), ApiEndpoints.maxVideoBytes);
    }
}
