package com.garritia.selmetro.app.homeScreen.TopLevel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.DiscussionActivity;
import com.garritia.selmetro.app.activity.test.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import app.home.videos.LiveTestFragment;
import app.home.videos.PackageTestFragment;
import app.homecard.HomeCardFragment;
import app.homeScreen.items.CurrentAffairsSection;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/** What the home and trending cards' taps lead to: another screen, a file the server serves, a like the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {
    @org.junit.After
    public void signOut() {
        Screens.forgetSession();
    }

    @Test
    public void liveTestCardOpensItsDiscussionScreen() throws Exception {
        HomeScreen home = signedInHome();
        LiveTestFragment live = card(tab(home, 0), LiveTestFragment.class, "Prelims Mock 1");
        View item = live.header.recyclerView.getChildAt(0).findViewById(R.id.item);
        item.performClick();
        Intent discussion = shadowOf(home).getNextStartedActivity();
        assertEquals(DiscussionActivity.class.getName(), discussion.getComponent().getClassName());
        assertEquals("Prelims Mock 1", discussion.getStringExtra("videoTitle"));
        DiscussionActivity screen = Robolectric.buildActivity(DiscussionActivity.class, discussion).setup().get();
        idle();
        // Doubts and chat wait in the bottom bar, hidden until the live class switches them on.
        assertFalse(((com.google.android.material.bottomnavigation.BottomNavigationView) screen.findViewById(R.id.bottomNavigation))
                .getMenu().findItem(R.id.doubts).isVisible());
    }

    @Test
    public void packageTestCardStartsATestNotTakenAndGivesTheResultDateOfOneTaken() throws Exception {
        Store store = TestServer.get().store();
        String member = store.userByEmail("demo@example.com").memberId;
        store.testAttempts.remove(member);
        HomeScreen home = signedInHome();
        PackageTestFragment tests = card(tab(home, 0), PackageTestFragment.class, "Prelims Mock 1");
        tests.header.recyclerView.getChildAt(0).findViewById(R.id.item).performClick();
        Intent start = Screens.nextStarted(home);
        assertEquals(StartTest.class.getName(), start.getComponent().getClassName());
        assertEquals("7001", start.getStringExtra("T_ID"));
        assertEquals("501", start.getStringExtra("P_ID"));
        assertEquals(member, start.getStringExtra("M_ID"));
        // The test screen opens on the status the server gave ("0": not taken).
        StartTest screen = Robolectric.buildActivity(StartTest.class, start).setup().get();
        idle();
        assertEquals("0", screen.attemptStatus);
        assertEquals("Prelims Mock 1", screen.getSupportActionBar().getTitle().toString());

        // Once the server keeps an attempt, the same tap tells when the result comes instead.
        java.util.Map<String, String> attempt = new java.util.HashMap<>();
        attempt.put("status", "4");
        attempt.put("appeared_on", "2026-01-05 10:30:00");
        store.testAttempts.computeIfAbsent(member, k -> new java.util.LinkedHashMap<>()).put("7001", attempt);
        shadowOf(home).clearNextStartedActivities();
        try {
            tests.header.recyclerView.getChildAt(0).findViewById(R.id.item).performClick();
            Screens.waitFor(() -> {
                android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                TextView message = shown == null || !shown.isShowing() ? null : shown.findViewById(android.R.id.message);
                return message != null && message.getText().toString().startsWith("You have already given this test on 05 Jan 2026");
            });
            assertEquals(null, shadowOf(home).getNextStartedActivity());
        } finally {
            store.testAttempts.remove(member);
        }
    }

    @Test
    public void trendingCardDownloadsTheServersFileAndItsLikeIsKept() throws Exception {
        Store store = TestServer.get().store();
        HomeScreen home = signedInHome();
        home.viewPager.setCurrentItem(1);
        CurrentAffairsSection card = card(tab(home, 1), CurrentAffairsSection.class, "Repo rate unchanged");
        View itemView = card.header.recyclerView.getChildAt(0);
        int views = store.views.getOrDefault("401", 0);

        itemView.findViewById(R.id.download).performClick();
        Screens.waitFor(() -> store.views.getOrDefault("401", 0) == views + 1);
        DownloadManager manager = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        // The newest request is the card's, whatever number Robolectric gave it.
        DownloadManager.Request request = null;
        for (long id = 0; id < 1000; id++) {
            request = shadowOf(manager).getRequest(id) != null ? shadowOf(manager).getRequest(id) : request;
        }
        String url = shadowOf(request).getUri().toString();
        assertTrue(url, url.startsWith(TestServer.get().baseUrl()) && url.endsWith("/ca_401.pdf"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(Path.of("stubs/server/data/files/ca_401.pdf")), in.readAllBytes());
        }

        // A like goes to the server, which keeps it for the member; the card counts it.
        String member = store.userByEmail("demo@example.com").memberId;
        if (store.likes.containsKey(member)) {
            store.likes.get(member).remove("401");
        }
        TextView likes = itemView.findViewById(R.id.likes);
        int before = Integer.parseInt(likes.getText().toString());
        itemView.findViewById(R.id.like).performClick();
        Screens.waitFor(() -> store.likes.containsKey(member) && store.likes.get(member).containsKey("401"));
        Screens.waitFor(() -> ((TextView) card.header.recyclerView.getChildAt(0).findViewById(R.id.likes)).getText().toString()
                .equals(String.valueOf(before + 1)));
        assertEquals("CURRENT_AFFAIRS", store.likes.get(member).get("401"));
    }

    /** Home as it restarts after the demo user signed in, with its feeds loaded. */
    private static HomeScreen signedInHome() throws InterruptedException {
        HomeScreen home = Screens.signedInHome();
        for (int i = 0; i < 10; i++) {
            idle();
        }
        return home;
    }

    private static HomeFragment tab(HomeScreen home, int type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment && ((HomeFragment) f).fragmentType == type) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no tab of type " + type);
    }

    /** The tab's card of this type once its first row shows the text. */
    private static <T extends HomeCardFragment<?>> T card(HomeFragment tab, Class<T> type, String text) throws InterruptedException {
        Object[] found = new Object[1];
        Screens.waitFor(() -> {
            for (Fragment f : new java.util.ArrayList<>(tab.fragments)) {
                if (type.isInstance(f) && f.getView() != null && type.cast(f).header.recyclerView.getChildCount() > 0
                        && texts(type.cast(f).header.recyclerView.getChildAt(0)).contains(text)) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        Thread.sleep(50);
    }
}
