package app.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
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

import app.dashboard.TalkChannel;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import testsupport.Screens;

/** Talks and interviews: a channel's playlists from the server replacement, and the toolbar's search from there over them. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistSearchTest {
    @Test
    public void channelPlaylistsShowAndSearchCarriesThemAndTheChannel() throws Exception {
        HomeScreen home = launch();
        // What HostFragment.onChannelClick does with the channel tapped.
        PlaylistFragment playlists = new PlaylistFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", new TalkChannel("talks_toppers.png", 1, "Toppers' talks"));
        playlists.setArguments(bundle);
        home.getSupportFragmentManager().beginTransaction().add(R.id.fragment, playlists).addToBackStack(null).commit();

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

    private static HomeScreen launch() throws InterruptedException {
        Screens.device();
        Screens.forgetSession();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        Intent next = Screens.nextStarted(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        return Robolectric.buildActivity(HomeScreen.class, next).setup().get();
    }
}
