package com.garritia.selmetro.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeFragment;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.home.videos.VideosFragment;
import testsupport.Screens;
import testsupport.TestServer;
import testsupport.Views;

/** A home video opens the player screen: the server's player page, the home videos as its playlist, and a live video's watchers. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeHomeActivityTest {
    private YoutubeHomeActivity player;

    /** No watcher polling (a thread of its own) outlives the test. */
    @After
    public void forget() {
        if (player != null && player.playbackHelper.watcherTask != null) {
            player.playbackHelper.watcherTask.stop();
        }
        TestServer.get().store().watchers.clear();
        Screens.forgetSession();
    }

    @Test
    public void aHomeVideoPlaysInTheServersPageAndThePlaylistSwitchesVideos() throws Exception {
        HomeScreen home = Screens.signedInHome();
        videos(home).header.recyclerView.getChildAt(0).findViewById(R.id.ll).performClick();
        Intent opened = Screens.nextStarted(home);
        assertEquals(YoutubeHomeActivity.class.getName(), opened.getComponent().getClassName());

        player = Robolectric.buildActivity(YoutubeHomeActivity.class, opened).setup().get();
        assertEquals("How to read the newspaper", player.titleView.getText().toString());
        assertTrue(TalksAndInterviewsTest.page(player.webView).contains("src='" + TestServer.get().embedUrl() + "v801?enablejsapi=1'"));
        assertTrue(TalksAndInterviewsTest.fetch(TestServer.get().embedUrl() + "v801").contains("<h1>How to read the newspaper</h1>"));
        // The home videos are the playlist, under the header; a recorded video has no watchers.
        assertEquals(3, player.speakersListView.getAdapter().getCount());
        assertEquals(View.GONE, player.watchersView.getVisibility());

        View second = player.speakersListView.getAdapter().getView(2, null, player.speakersListView);
        assertEquals("10:00 AM, Jan 03 2026", ((TextView) second.findViewById(R.id.youtube_channel)).getText().toString());
        player.speakersListView.performItemClick(second, 2, 0);
        assertEquals("Polity in 30 minutes", player.titleView.getText().toString());
        assertTrue(TalksAndInterviewsTest.page(player.webView).contains(TestServer.get().embedUrl() + "v802?"));
    }

    @Test
    public void aLiveVideoShowsTheDevicesWatchingIt() throws Exception {
        Screens.launchToHome();
        // The home feed's videos as the home screen hands them over, the first one on air (status "2").
        JSONArray feed = new JSONObject(TalksAndInterviewsTest.fetch(TestServer.get().baseUrl() + "home/main"))
                .getJSONArray("result").getJSONObject(0).getJSONArray("videos");
        feed.getJSONObject(0).put("status", "2");
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), YoutubeHomeActivity.class)
                .putExtra("video_model", feed.getJSONObject(0).toString()).putExtra("video_playlist", feed.toString());
        player = Robolectric.buildActivity(YoutubeHomeActivity.class, opened).setup().get();
        // Polled every ten seconds: this device is the one watching.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Screens.waitFor(() -> player.watchersView.getVisibility() == View.VISIBLE);
        assertEquals("1 Watching now", player.watchersView.getText().toString());
    }

    private static VideosFragment videos(HomeScreen home) throws InterruptedException {
        VideosFragment[] found = {null};
        Screens.waitFor(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment && ((HomeFragment) f).fragmentType == 0) {
                    for (Fragment c : new java.util.ArrayList<>(((HomeFragment) f).fragments)) {
                        if (c instanceof VideosFragment && c.getView() != null && ((VideosFragment) c).header.recyclerView.getChildCount() > 0
                                && Views.texts(((VideosFragment) c).header.recyclerView.getChildAt(0)).contains("How to read the newspaper")) {
                            found[0] = (VideosFragment) c;
                        }
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
