package app.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.resources.SearchingVideos;
import com.garritia.selmetro.app.component.splashcreen.activity.SplashScreenActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.HostFragment;
import app.dashboard.TalkChannel;
import com.google.android.material.navigation.NavigationView;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import testsupport.Screens;

/** Talks and interviews from the drawer: a channel's playlists from the server replacement, and the toolbar's search from there over them. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistSearchTest {
    @Test
    public void channelPlaylistsShowAndSearchCarriesThemAndTheChannel() throws Exception {
        HomeScreen first = launch();
        // Talks and interviews asks a signed-out user to sign in, then home reopens on it.
        ((NavigationView) first.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_talks_and_interview, 0);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, Screens.signIn(first, shadowOf(first).getNextStartedActivityForResult().intent, "demo@example.com", "demo1234")).setup().get();
        // The channels the server keeps; the first (Toppers' talks, type 1) is tapped.
        Screens.waitFor(() -> channels(home) != null && channels(home).getAdapter() != null && channels(home).getChildCount() == 2);
        channels(home).getChildAt(0).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        PlaylistFragment playlists = (PlaylistFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        Screens.waitFor(() -> home.toolbar.getMenu().findItem(R.id.search).isVisible());
        // Only the channel's own playlists (type 1): two of the three the server keeps.
        assertEquals(2, ((ListView) playlists.rootView.findViewById(R.id.YoutubePlayList)).getAdapter().getCount());

        shadowOf(home).getNextStartedActivity();
        home.toolbar.getMenu().performIdentifierAction(R.id.search, 0);
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchingVideos.class.getName(), search.getComponent().getClassName());
        assertEquals(1, ((TalkChannel) search.getParcelableExtra("data")).getType());
        String cached = (String) LoginPreferences.getInstance(home).getValueOrDefault(PrefType.STRING, PrefKey.TALK_AND_INTERVIEW_DATA, "");
        JSONObject result = new JSONObject(cached).getJSONObject("result");
        assertTrue(result.has("PL-toppers-2025") && result.has("PL-toppers-optional") && !result.has("PL-interviews"));

        // The search screen finds the channel's videos whose title or description holds the query.
        SearchingVideos screen = Robolectric.buildActivity(SearchingVideos.class, search).setup().get();
        screen.searchInput.setText("answer");
        screen.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> screen.resultsRecycler.getAdapter() != null);
        assertEquals(1, screen.resultsRecycler.getAdapter().getItemCount());
        assertEquals(android.view.View.VISIBLE, screen.resultsRecycler.getVisibility());
    }

    @Test
    public void aQueryOnlyAnotherChannelMatchesFindsNothing() throws Exception {
        // signed in, as the playlists screen asks before its search
        Screens.signedInHome();
        // What the playlists screen's search item leaves for the search screen: the channel's playlists and the channel.
        String playlists = "{\"result\":{\"PL-toppers-2025\":{\"videos\":[{\"snippet\":{\"title\":\"Answer writing every day\","
                + "\"resourceId\":{\"videoId\":\"tt-002\"},\"thumbnails\":{\"medium\":{\"url\":\"tt_002.png\"}}}}]}}}";
        LoginPreferences.putValue(PrefType.STRING, PrefKey.TALK_AND_INTERVIEW_DATA, playlists);
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchingVideos.class)
                .putExtra("data", new TalkChannel("talks_toppers.png", 1, "Toppers' talks"));
        SearchingVideos screen = Robolectric.buildActivity(SearchingVideos.class, search).setup().get();
        // Only the mock interviews channel has a "board" video.
        screen.searchInput.setText("board");
        screen.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> screen.resultsRecycler.getAdapter() != null);
        assertEquals(0, screen.resultsRecycler.getAdapter().getItemCount());
        assertEquals(android.view.View.GONE, screen.resultsRecycler.getVisibility());
        assertEquals(screen.getString(R.string.no_result_found), screen.emptyStateView.messageView.getText().toString());
    }

    @Test
    public void aSearchWithNoTalksCachedStopsLoadingAndSaysNoResult() throws Exception {
        Screens.signedInHome();
        // Nothing cached from the playlists screen: the search screen reads the default "".
        LoginPreferences.putValue(PrefType.STRING, PrefKey.TALK_AND_INTERVIEW_DATA, "");
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchingVideos.class)
                .putExtra("data", new TalkChannel("talks_toppers.png", 1, "Toppers' talks"));
        SearchingVideos screen = Robolectric.buildActivity(SearchingVideos.class, search).setup().get();
        screen.searchInput.setText("answer");
        screen.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> screen.resultsRecycler.getAdapter() != null);
        assertEquals(android.view.View.GONE, screen.loadingView.getVisibility());
        assertEquals(0, screen.resultsRecycler.getAdapter().getItemCount());
        assertEquals(android.view.View.GONE, screen.resultsRecycler.getVisibility());
        assertEquals(screen.getString(R.string.no_result_found), screen.emptyStateView.messageView.getText().toString());
    }

    private static RecyclerView channels(HomeScreen home) {
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        return shown instanceof HostFragment ? ((HostFragment) shown).getRecyclerView() : null;
    }

    private static HomeScreen launch() throws InterruptedException {
        Screens.device();
        Screens.forgetSession();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        Intent next = Screens.nextStarted(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        return Robolectric.buildActivity(HomeScreen.class, next).setup().get();
    }
}
