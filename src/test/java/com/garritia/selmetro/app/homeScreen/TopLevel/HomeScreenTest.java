package com.garritia.selmetro.app.homeScreen.TopLevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.storage.LoginPreferences;
import testsupport.Screens;

/** The home screen as the launcher opens it, after the launcher's own start, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Test
    public void signedOutHomeHasFourTabsAndAskToSignIn() throws Exception {
        HomeScreen home = Screens.laterLaunchHome();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        String[] titles = {"Home", "Trending", "Progress", "Courses"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.title)).getText().toString());
        }
        assertEquals(4, home.viewPager.getAdapter().getCount());
        assertTrue(home.toolbar.getMenu().findItem(R.id.action_login).isVisible());
        NavigationView drawer = home.findViewById(R.id.nav_view);
        assertTrue(drawer.getHeaderView(0).findViewById(R.id.logged_out_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.iconImage.getVisibility());
    }

    @Test
    public void walkthroughShowsOnTheFirstHomeOnly() throws Exception {
        assertTrue(walkthroughShown(Screens.laterLaunchHome()));
        assertFalse(walkthroughShown(Screens.laterLaunchHome()));
    }

    private static boolean walkthroughShown(HomeScreen home) {
        android.view.ViewGroup decor = (android.view.ViewGroup) home.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof com.getkeepsafe.taptargetview.TapTargetView) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        HomeScreen home = Screens.laterLaunchHome();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        ShadowActivity shadow = shadowOf(home);
        shadow.getNextStartedActivity();

        drawer.getMenu().performIdentifierAction(R.id.nav_about, 0);
        Intent about = shadow.getNextStartedActivity();
        assertEquals(com.garritia.selmetro.app.activity.support.AboutUsActivity.class.getName(), about.getComponent().getClassName());
        android.app.Activity aboutScreen = Robolectric.buildActivity(com.garritia.selmetro.app.activity.support.AboutUsActivity.class, about).setup().get();
        String page = null;
        for (int i = 0; i < 40 && page == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(50);
            org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL loaded =
                    shadowOf((android.webkit.WebView) aboutScreen.findViewById(R.id.aboutUsShow)).getLastLoadDataWithBaseURL();
            page = loaded == null ? null : loaded.data;
        }
        assertTrue(page, page.contains("About us"));

        // Infographics needs a signed-in user: the login screen opens and the item waits for it.
        drawer.getMenu().performIdentifierAction(R.id.nav_infographics, 0);
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.requestCode);
        assertEquals(R.id.nav_infographics, home.pendingMenuItem);
    }

    @Test
    public void drawerItemNeedingSignInOpensAfterSigningIn() throws Exception {
        HomeScreen home = Screens.laterLaunchHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_infographics, 0);
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        Intent again = Screens.signIn(home, login, "demo@example.com", "demo1234");
        assertEquals(R.id.nav_infographics, again.getIntExtra("ID", -1));
        HomeScreen restarted = Robolectric.buildActivity(HomeScreen.class, again).setup().get();
        Intent next = Screens.nextStarted(restarted);
        assertEquals(com.garritia.selmetro.app.component.infographics.activity.InfographicListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void drawerLogoutEndsTheSessionOnTheServer() throws Exception {
        HomeScreen home = Screens.laterLaunchHome();
        home.onMenuItemClick(home.toolbar.getMenu().findItem(R.id.action_login));
        home = Robolectric.buildActivity(HomeScreen.class, Screens.signIn(home, shadowOf(home).getNextStartedActivityForResult().intent, "demo@example.com", "demo1234")).setup().get();
        String session = app.api2.DatabaseHelper.getUser().get("session_id");
        java.util.Map<String, stubserver.Store.Session> sessions = testsupport.TestServer.get().store().sessions;
        assertFalse(sessions.get(session).loggedOut);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getHeaderView(0).findViewById(R.id.expand_image).performClick();
        assertTrue(drawer.getMenu().findItem(R.id.nav_logout).isVisible());
        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertFalse(LoginPreferences.isLoggedIn());
        assertEquals(HomeScreen.class.getName(), Screens.nextStarted(home).getComponent().getClassName());
        for (int i = 0; i < 40 && !sessions.get(session).loggedOut; i++) {
            Thread.sleep(100);
        }
        assertTrue(sessions.get(session).loggedOut);
    }
}
