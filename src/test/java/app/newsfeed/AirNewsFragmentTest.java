package app.newsfeed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import app.auth.AudioPlayerDialog;
import testsupport.Screens;
import testsupport.TestServer;
import testsupport.Views;

/** All India Radio from the drawer: the months with programmes, one month's programmes, and playing one. */
@RunWith(RobolectricTestRunner.class)
public class AirNewsFragmentTest {
    @After
    public void forget() {
        TestServer.get().store().airPoints.clear();
        TestServer.get().store().views.clear();
        Screens.forgetSession();
    }

    @Test
    public void aMonthListsItsProgrammesAndPlayingOneEarnsListeningPoints() throws Exception {
        HomeScreen home = Screens.signedInHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_air, 0);
        Screens.waitFor(() -> months(home) != null && months(home).getChildCount() == 3);
        // From the newest month with programmes back to the first.
        assertEquals("[2026, January, 2025, December, 2025, November]", Views.texts(months(home)).toString());

        Views.click(months(home), "January");
        Screens.waitFor(() -> programmes(home) != null && programmes(home).getAdapter() != null
                && programmes(home).getAdapter().getItemCount() == 3 && programmes(home).getChildCount() > 0);
        View first = programmes(home).getChildAt(0);
        assertEquals("[The budget and the states, Spotlight, 2026-01-06]", Views.texts(first).subList(0, 3).toString());

        // The programme's file is the server's MP3; the player streams it from there.
        String url = TestServer.get().baseUrl() + "files/air_301.mp3";
        HttpURLConnection mp3 = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = mp3.getInputStream()) {
            assertEquals("audio/mpeg", mp3.getContentType());
            assertArrayEquals(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/files/air_301.mp3")), in.readAllBytes());
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        first.findViewById(R.id.open).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AudioPlayerDialog player = (AudioPlayerDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AudioPlayerDialog).findFirst().get();
        MediaPlayer playing = AudioPlayerDialog.mediaPlayer;
        assertEquals(DataSource.toDataSource(url), shadowOf(playing).getDataSource());
        assertTrue(playing.isPlaying());
        assertEquals("The budget and the states", ((TextView) player.findViewById(R.id.title)).getText().toString());
        assertEquals("Importance : High", ((TextView) player.findViewById(R.id.now_playing_imp)).getText().toString());

        // Forty seconds of a one-minute programme heard, then closed: six tenths reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        player.findViewById(R.id.close).performClick();
        assertFalse(player.isShowing());
        String member = TestServer.get().store().userByEmail("demo@example.com").memberId;
        Screens.waitFor(() -> TestServer.get().store().airPoints.getOrDefault(member, java.util.Map.of()).containsKey("311"));
        assertEquals(Integer.valueOf(6), TestServer.get().store().airPoints.get(member).get("311"));
        // Streaming counts a view of the programme.
        Screens.waitFor(() -> TestServer.get().store().views.containsKey("311"));
    }

    private static RecyclerView months(HomeScreen home) {
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        return shown instanceof AirNewsFragment && shown.getView() != null ? shown.getView().findViewById(R.id.AirNewsList) : null;
    }

    private static RecyclerView programmes(HomeScreen home) {
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        return shown instanceof VamMonthFragment && shown.getView() != null ? shown.getView().findViewById(R.id.recycler_view) : null;
    }
}
