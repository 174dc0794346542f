package com.garritia.selmetro.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.api2.DatabaseHelper;
import app.player7.VisionVideoPlayer;
import app.question.NotificationsFragment;
import testsupport.Screens;
import testsupport.TestServer;

/** A test's live discussion, opened from its notification: the video's details, chat and announcements. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionActivityTest {
    @After
    public void forget() throws InterruptedException {
        Screens.awaitSerialTasks();
        TestServer.get().store().userByEmail("demo@example.com").purchases.remove("501");
        HomeScreen.isLoading = false;
        Screens.forgetSession();
    }

    @Test
    public void liveDiscussionShowsItsDetailsChatAndAnnouncements() throws Exception {
        TestServer.get().store().userByEmail("demo@example.com").purchases.add("501");
        DiscussionActivity screen = fromNotification();
        Screens.waitFor(() -> !screen.announcements.isEmpty());
        assertTrue(screen.isLive);
        assertEquals("Prelims Mock 1", screen.videoTitleView.getText().toString());
        assertEquals("Language - English", screen.videoLanguageView.getText().toString());
        assertEquals(View.VISIBLE, screen.liveIcon.getVisibility());
        assertTrue(screen.chatEnabled);
        assertTrue(screen.bottomNavigation.getMenu().findItem(R.id.flutter_live_chat).isVisible());
        assertEquals("We begin with question 12 of the paper.", screen.announcements.get(0).first);
    }

    @Test
    public void liveDiscussionPlaysTheServersClip() throws Exception {
        TestServer.get().store().userByEmail("demo@example.com").purchases.add("501");
        DiscussionActivity screen = fromNotification();
        // ready once the stream's manifest and first segments have loaded
        Screens.waitFor(() -> screen.videoInfo != null && !screen.videoView.getPendingTrackSetup());
        assertEquals(2000L, ((VisionVideoPlayer) screen.videoView.getController()).player.getDuration());
        screen.videoView.release();
    }

    @Test
    public void aDiscussionOfATestSeriesNotBoughtShowsNothing() throws Exception {
        DiscussionActivity screen = fromNotification();
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(50);
        }
        assertNull(screen.videoInfo);
        assertEquals(View.GONE, screen.liveIcon.getVisibility());
        assertEquals(false, screen.bottomNavigation.getMenu().findItem(R.id.flutter_live_chat).isVisible());
    }

    /** The bell's row of a discussion going on now. */
    private static DiscussionActivity fromNotification() throws Exception {
        HomeScreen home = Screens.signedInHome();
        DatabaseHelper.getInstance(home);
        DatabaseHelper.db.delete("table_notifications", null, null);
        DatabaseHelper.insertNotification("The discussion of Prelims Mock 1 is on", "TYPE_DISCUSSION_VIDEO_ONGOING",
                "TYPE_DISCUSSION_VIDEO_ONGOING,,7001,,prelims,,Prelims Mock 1,,501", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "1001");
        home.iconImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = ((NotificationsFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment)).listView;
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.card_notifications).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DiscussionActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DiscussionActivity.class, next).setup().get();
    }
}
