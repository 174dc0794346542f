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

import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.component.splashcreen.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import app.api2.ApiEndpoints;
import testsupport.Screens;
import testsupport.TestServer;

/** The home screen's feeds as the server replacement computes them for the user. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Test
    public void homeTabShowsTheFeedCards() throws Exception {
        HomeScreen home = Screens.laterLaunchHome();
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
        // A signed-out tap on a package test asks to sign in first.
        for (androidx.fragment.app.Fragment f : tab(home, 0).fragments) {
            if (f instanceof app.home.videos.PackageTestFragment) {
                f.getView().findViewById(com.garritia.selmetro.app.R.id.item).performClick();
            }
        }
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.requestCode);
    }

    @Test
    public void trendingTabAsksToSignInThenShowsItsCards() throws Exception {
        HomeScreen home = Screens.laterLaunchHome();
        home.viewPager.setCurrentItem(1);
        idle();
        HomeFragment trending = tab(home, 1);
        assertTrue(texts(trending.getView(), new ArrayList<>()).contains("You are not logged in, login to continue"));
        trending.getView().findViewById(com.garritia.selmetro.app.R.id.button).performClick();
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        home = signIn(home, login.intent);
        home.viewPager.setCurrentItem(1);
        for (int i = 0; i < 10; i++) {
            idle();
        }
        List<String> shown = texts(tab(home, 1).getView(), new ArrayList<>());
        // The cards come in the server's priority order, each with its items; news is today's only.
        String[] cards = {"Prelim Test", "Daily News", "Current Affairs", "All India Radio", "Toppers' Answer Copies", "Value Added Material", "Infographics"};
        for (int i = 1; i < cards.length; i++) {
            assertTrue(cards[i] + " in " + shown, shown.indexOf(cards[i - 1]) >= 0 && shown.indexOf(cards[i - 1]) < shown.indexOf(cards[i]));
        }
        for (String item : new String[] {"Prelims Mock 1", "Today's news in brief", "Repo rate unchanged", "Monsoon session of Parliament",
                "Rank 12 copy", "Ethics case studies", "Budget at a glance"}) {
            assertTrue(item, shown.contains(item));
        }
        assertFalse(shown.contains("Yesterday's news in brief"));
        // A card's "View all" opens its full list.
        for (androidx.fragment.app.Fragment f : tab(home, 1).fragments) {
            if (f instanceof app.homeScreen.items.InfographicsSection) {
                f.getView().findViewById(com.garritia.selmetro.app.R.id.view_all).performClick();
            }
        }
        assertEquals(com.garritia.selmetro.app.component.infographics.activity.InfographicListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInBuyerSeesProfilePromptLiveClassesAndOnlyPackagesNotBought() throws Exception {
        java.util.List<String> bought = TestServer.get().store().userByEmail("demo@example.com").purchases;
        bought.add("501");
        bought.add("503");
        try {
            HomeScreen home = Screens.laterLaunchHome();
            home.onMenuItemClick(home.toolbar.getMenu().findItem(com.garritia.selmetro.app.R.id.action_login));
            ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
            home = signIn(home, login.intent);
            for (int i = 0; i < 10; i++) {
                idle();
            }
            HomeFragment main = tab(home, 0);
            List<String> shown = texts(main.getView(), new ArrayList<>());
            // The class on now of a bought package shows; the one starting in ten hours does not yet.
            assertTrue(shown.toString(), shown.contains("Fundamental Rights"));
            assertFalse(shown.contains("Inflation"));
            List<String> special = texts(main.getSpecialPackagesFragment().getView(), new ArrayList<>());
            assertTrue(special.contains("Mains Answer Writing"));
            assertFalse(special.contains("Prelims Test Series"));
            // The demo profile lacks birth date, gender and photo: half of the six checked fields.
            assertTrue(shown.contains("Update Profile"));
            assertTrue(shown.contains("50 %"));
        } finally {
            bought.clear();
        }
    }

    @Test
    public void homeFeedThatCouldNotLoadLoadsOnRetry() throws Exception {
        Intent intent = start();
        String feed = ApiEndpoints.homeMainUrl;
        ApiEndpoints.homeMainUrl = "http://127.0.0.1:9/api/v5/home/main";
        HomeScreen home = Screens.openHome(intent);
        HomeFragment main = tab(home, 0);
        assertEquals(java.util.Arrays.asList("Could not connect", "Retry"), texts(main.getView(), new ArrayList<>()));
        ApiEndpoints.homeMainUrl = feed;
        main.getView().findViewById(com.garritia.selmetro.app.R.id.button).performClick();
        for (int i = 0; i < 10; i++) {
            idle();
        }
        List<String> shown = texts(main.getView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Featured") && shown.contains("Prelims Mock 1"));
        assertFalse(shown.contains("Retry"));
    }

    /** Signs the demo user in on the login screen the home screen opened, and returns the home screen it restarts. */
    private static HomeScreen signIn(HomeScreen home, Intent login) throws InterruptedException {
        Intent again = Screens.signIn(home, login, "demo@example.com", "demo1234");
        assertEquals(HomeScreen.class.getName(), again.getComponent().getClassName());
        HomeScreen restarted = Robolectric.buildActivity(HomeScreen.class, again).setup().get();
        idle();
        return restarted;
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        Thread.sleep(50);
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

    private static Intent start() throws InterruptedException {
        Context context = Screens.device();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        return Screens.nextStarted(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
    }
}
