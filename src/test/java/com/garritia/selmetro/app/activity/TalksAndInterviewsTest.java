package com.garritia.selmetro.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.resources.SearchingVideos;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.dashboard.HostFragment;
import app.dashboard.TalkChannel;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import app.question.PlaylistFragment;
import testsupport.Screens;
import testsupport.TestServer;

/** A talks playlist plays in the embedded player page the server builds, from the playlists list and from the search. */
@RunWith(RobolectricTestRunner.class)
public class TalksAndInterviewsTest {
    @After
    public void forget() {
        Screens.forgetSession();
    }

    @Test
    public void aPlaylistPlaysItsVideosInTheServersPlayerPage() throws Exception {
        HomeScreen home = Screens.signedInHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_talks_and_interview, 0);
        Screens.waitFor(() -> channels(home) != null && channels(home).getChildCount() == 2);
        channels(home).getChildAt(0).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        ListView playlists = ((PlaylistFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment)).rootView.findViewById(R.id.YoutubePlayList);
        Screens.waitFor(() -> playlists.getAdapter() != null && playlists.getChildCount() > 0);
        shadowOf(home).getNextStartedActivity();
        playlists.performItemClick(playlists.getChildAt(0), 0, 0);
        Intent played = Screens.nextStarted(home);
        assertEquals(TalksAndInterviews.class.getName(), played.getComponent().getClassName());
        assertEquals("PL-toppers-2025", played.getStringExtra("playlist_id"));

        TalksAndInterviews screen = Robolectric.buildActivity(TalksAndInterviews.class, played).setup().get();
        // The playlist's first video plays; the list holds both, under the header.
        assertEquals(3, screen.videoListView.getAdapter().getCount());
        assertEquals("How I planned the prelims", screen.titleView.getText().toString());
        assertTrue(page(screen.webView).contains("src='" + TestServer.get().embedUrl() + "tt-001?enablejsapi=1'"));
        assertTrue(fetch(TestServer.get().embedUrl() + "tt-001").contains("<h1>How I planned the prelims</h1>"));

        // Each row shows its video's title and date; tapping the second plays it.
        View second = screen.videoListView.getAdapter().getView(2, null, screen.videoListView);
        assertEquals("Answer writing every day", ((TextView) second.findViewById(R.id.youtube_title)).getText().toString());
        assertEquals("Aug 08 2025", ((TextView) second.findViewById(R.id.youtube_channel)).getText().toString());
        screen.videoListView.performItemClick(second, 2, 0);
        assertEquals("Answer writing every day", screen.titleView.getText().toString());
        assertTrue(page(screen.webView).contains(TestServer.get().embedUrl() + "tt-002?"));
    }

    @Test
    public void aSearchResultOpensItsPlaylistAtTheChosenVideo() throws Exception {
        Screens.signedInHome();
        // What the playlists screen leaves for the search: the channel's playlists and the channel.
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchingVideos.class)
                .putExtra("data", new TalkChannel("talks_toppers.png", 1, "Toppers' talks"));
        LoginPreferences.putValue(PrefType.STRING, PrefKey.TALK_AND_INTERVIEW_DATA, fetch(TestServer.get().baseUrl() + "toppers_talk_videos?type=1"));
        SearchingVideos screen = Robolectric.buildActivity(SearchingVideos.class, search).setup().get();
        screen.searchInput.setText("answer");
        screen.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> screen.resultsRecycler.getAdapter() != null && screen.resultsRecycler.getChildCount() == 1);
        screen.resultsRecycler.getChildAt(0).findViewById(R.id.relative_layout_parent).performClick();
        Intent played = shadowOf(screen).getNextStartedActivity();
        assertEquals(TalksAndInterviews.class.getName(), played.getComponent().getClassName());
        assertEquals("PL-toppers-2025", played.getStringExtra("playlist_id"));
        assertEquals("tt-002", played.getStringExtra("coming_video_id"));
        TalksAndInterviews player = Robolectric.buildActivity(TalksAndInterviews.class, played).setup().get();
        assertEquals(3, player.videoListView.getAdapter().getCount());
        assertEquals("tt-002", ((app.model.VideoItem) player.videoListView.getAdapter().getItem(2)).videoId);
        // The chosen video, second in the playlist, is the one that plays.
        assertEquals("Answer writing every day", player.titleView.getText().toString());
        assertTrue(page(player.webView).contains(TestServer.get().embedUrl() + "tt-002?"));
    }

    static String page(android.webkit.WebView view) {
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static RecyclerView channels(HomeScreen home) {
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        return shown instanceof HostFragment ? ((HostFragment) shown).getRecyclerView() : null;
    }
}
