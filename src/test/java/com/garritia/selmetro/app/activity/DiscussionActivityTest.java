package com.garritia.selmetro.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.gson.JsonObject;
import com.ralronia.aegis.player.Player;
import com.ralronia.aegis.ui.view.SecurePlaybackTest;
import com.ralronia.aegis.ui.view.VdoPlayerUIFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.api2.DatabaseHelper;
import app.player5.OptionSelectorDialog;
import app.player7.VisionVideoPlayer;
import app.question.NotificationsFragment;
import player.model.TextRange;
import stubserver.PlayerRoutes;
import testsupport.Screens;
import testsupport.TestServer;

/** A test's live discussion, opened from its notification: the video's details, chat and announcements. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionActivityTest {
    @After
    public void forget() throws InterruptedException {
        Screens.awaitSerialTasks();
        TestServer.get().store().userByEmail("demo@example.com").purchases.remove("501");
        TestServer.get().store().userByEmail("demo@example.com").purchases.remove("502");
        secureVideo().remove("video_data");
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

    /**
     * A discussion of a secure video: the player SDK's screen takes it, and the SDK's own media3
     * check (the registry serves 1.4.1, the SDK asks for 1.1) ends the load in error 1203; the
     * discussion stays open.
     */
    @Test
    public void aSecureVideoGoesToThePlayerScreenAndEndsOnTheSdksMedia3Check() throws Exception {
        PlayerRoutes server = secureDiscussionBought();
        ActivityController<DiscussionActivity> opening = Robolectric.buildActivity(DiscussionActivity.class, fromNotification("8801", "mains", "Mains Mock 1", "502")).create();
        DiscussionActivity screen = opening.get();
        // The player screen hands its player to every host that asks: the test listens beside the discussion.
        SecurePlaybackTest.Events events = new SecurePlaybackTest.Events();
        screen.vdoPlayerFragment.initialize(new VdoPlayerUIFragment.PlayerInitListener() {
            @Override public void onInitializationSuccess(VdoPlayerUIFragment host, Player player) { player.addListener(events); }
            @Override public void onInitializationFailure(VdoPlayerUIFragment host, TextRange error) { events.heard.add("hostFailure " + error.start); }
        });
        opening.start().resume().visible();
        Screens.waitFor(() -> !events.heard.isEmpty());
        assertEquals("initFailure 1203 Unexpected Media3 version. Expected 1.1.0, but found 1.4.1", events.heard.get(0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ralronia_root_view).getVisibility());
        assertEquals(View.GONE, screen.videoView.getVisibility());
        assertTrue(screen.vdoPlayerFragment.getView().isShown());
        assertTrue(server.metaRequests.isEmpty());
        assertTrue(!screen.isFinishing());
    }

    /** The player screen's download control opens the track sheet on the discussion's video, which asks the video platform for its meta. */
    @Test
    public void thePlayersDownloadControlOpensTheTrackSheetOfTheDiscussionsVideo() throws Exception {
        PlayerRoutes server = secureDiscussionBought();
        DiscussionActivity screen = Robolectric.buildActivity(DiscussionActivity.class, fromNotification("8801", "mains", "Mains Mock 1", "502")).setup().get();
        VdoPlayerUIFragment player = screen.vdoPlayerFragment;
        Screens.waitFor(() -> screen.vdoPlayer != null);
        player.downloadButton.performClick();
        player.getChildFragmentManager().executePendingTransactions();
        OptionSelectorDialog sheet = (OptionSelectorDialog) player.getChildFragmentManager().findFragmentByTag(OptionSelectorDialog.class.getName());
        assertTrue(sheet.isAdded());
        // This device has no Widevine level, so the sheet closes once the meta is in.
        Screens.waitFor(() -> !sheet.isAdded());
        assertEquals("vid-101", server.metaRequests.get(0));
        assertEquals("onOptionsNotReceived : [1222, no supported media delivery format available, -1]", ShadowToast.getTextOfLatestToast());
    }

    /** The mains discussion whose video is on the video platform (server type sdk). */
    private static JsonObject secureVideo() {
        return TestServer.get().store().classroom.catalogue.getAsJsonObject("discussions").getAsJsonObject("8801");
    }

    /** The player SDK's process, and the secure discussion with its video's otp and playbackInfo, bought by the demo user. */
    private static PlayerRoutes secureDiscussionBought() throws Exception {
        Screens.playerProcess();
        JsonObject video = new JsonObject();
        video.addProperty("otp", "otp-8801");
        video.addProperty("playbackInfo", Base64.encodeToString("{\"videoId\":\"vid-101\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        secureVideo().add("video_data", video);
        TestServer.get().store().userByEmail("demo@example.com").purchases.add("502");
        PlayerRoutes server = TestServer.get().player();
        server.metaRequests.clear();
        return server;
    }

    /** The bell's row of the prelims discussion going on now. */
    private static DiscussionActivity fromNotification() throws Exception {
        return Robolectric.buildActivity(DiscussionActivity.class, fromNotification("7001", "prelims", "Prelims Mock 1", "501")).setup().get();
    }

    /** The bell's row of a discussion going on now: the intent its tap starts. */
    private static Intent fromNotification(String id, String type, String title, String packageId) throws Exception {
        HomeScreen home = Screens.signedInHome();
        DatabaseHelper.getInstance(home);
        DatabaseHelper.db.delete("table_notifications", null, null);
        DatabaseHelper.insertNotification("The discussion of " + title + " is on", "TYPE_DISCUSSION_VIDEO_ONGOING",
                "TYPE_DISCUSSION_VIDEO_ONGOING,," + id + ",," + type + ",," + title + ",," + packageId, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "1001");
        home.iconImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = ((NotificationsFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment)).listView;
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.card_notifications).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DiscussionActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }
}
