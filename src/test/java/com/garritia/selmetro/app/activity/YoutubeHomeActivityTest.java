package com.garritia.selmetro.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeFragment;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.home.videos.VideosFragment;
import testsupport.Screens;
import testsupport.TestServer;
import testsupport.Views;

/** A home video opens the player screen: the server's player page, the home videos as its playlist, and a live video's watchers. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeHomeActivityTest {
    @After
    public void forget() {
        TestServer.get().store().watchers.clear();
        Screens.forgetSession();
    }

    @Test
    public void aLiveVideoPlaysWithItsWatchersAndThePlaylistSwitchesVideos() throws Exception {
        HomeScreen home = Screens.signedInHome();
        VideosFragment videos = videos(home);
        videos.header.recyclerView.getChildAt(0).findViewById(R.id.ll).performClick();
        Intent opened = Screens.nextStarted(home);
        assertEquals(YoutubeHomeActivity.class.getName(), opened.getComponent().getClassName());

        YoutubeHomeActivity player = Robolectric.buildActivity(YoutubeHomeActivity.class, opened).setup().get();
        assertEquals("Live: the week's news", player.titleView.getText().toString());
        assertTrue(TalksAndInterviewsTest.page(player.webView).contains("src='" + TestServer.get().embedUrl() + "v803?enablejsapi=1'"));
        assertTrue(TalksAndInterviewsTest.fetch(TestServer.get().embedUrl() + "v803").contains("<h1>Live: the week&#39;s news</h1>"));
        // The home videos are the playlist, under the header.
        assertEquals(4, player.speakersListView.getAdapter().getCount());

        // The live video's watchers come every ten seconds: this device is the one watching.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Screens.waitFor(() -> player.watchersView.getVisibility() == View.VISIBLE);
        assertEquals("1 Watching now", player.watchersView.getText().toString());

        player.speakersListView.performItemClick(player.speakersListView.getChildAt(2), 2, 0);
        assertEquals("How to read the newspaper", player.titleView.getText().toString());
        assertTrue(TalksAndInterviewsTest.page(player.webView).contains(TestServer.get().embedUrl() + "v801?"));
    }

    private static VideosFragment videos(HomeScreen home) throws InterruptedException {
        VideosFragment[] found = {null};
        Screens.waitFor(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment && ((HomeFragment) f).fragmentType == 0) {
                    for (Fragment c : new java.util.ArrayList<>(((HomeFragment) f).fragments)) {
                        if (c instanceof VideosFragment && c.getView() != null && ((VideosFragment) c).header.recyclerView.getChildCount() > 0
                                && Views.texts(((VideosFragment) c).header.recyclerView.getChildAt(0)).contains("Live: the week's news")) {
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
