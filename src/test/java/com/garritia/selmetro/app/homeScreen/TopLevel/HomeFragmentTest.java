package com.garritia.selmetro.app.homeScreen.TopLevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garritia.selmetro.app.component.splashcreen.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import testsupport.Screens;

/** The home screen's feeds as the server replacement computes them for the user. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Test
    public void homeTabShowsTheFeedCards() throws Exception {
        HomeScreen home = launch();
        List<String> shown = texts(tab(home, 0).getView(), new ArrayList<>());
        for (String card : new String[] {"Featured", "Special packages", "Announcements", "Videos", "Courses"}) {
            assertTrue(card + " in " + shown, shown.contains(card));
        }
        assertTrue(shown.contains("Prelims Mock 1"));
        assertTrue(shown.contains("How to read the newspaper"));
        assertTrue(shown.contains("New batch of the Foundation Course starts next month."));
        // A closed test is no longer offered; a live class shows only to those who bought its package.
        assertFalse(shown.contains("Prelims Mock 0"));
        assertFalse(shown.contains("Fundamental Rights"));
    }

    private static HomeFragment tab(HomeScreen home, int type) {
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment && ((HomeFragment) f).fragmentType == type) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no tab of type " + type);
    }

    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** A later launch on a signed install: the launcher runs its start and opens home with the intent it builds. */
    private static HomeScreen launch() throws InterruptedException {
        Context context = Screens.device();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        // A new process builds the endpoints from the setting; an earlier test may have moved them.
        app.api2.ApiEndpoints.apiBaseUrl = testsupport.TestServer.get().baseUrl();
        app.api2.ApiEndpoints.configureEndpoints(true);
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature(new byte[] {1, 2, 3})};
        // Android creates the manifest's providers when the process starts; Robolectric on first use.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Intent next = Screens.nextStarted(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, next).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(50);
        }
        return home;
    }
}
