package com.ralronia.aegis.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralronia.aegis.player.PlaybackEvents;
import com.ralronia.aegis.player.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import app.network.WatermarkOverlay;
import app.player.config.MetaParser;
import app.player6.VideoParams;
import playback.LoadSpecPreparer;
import playback.PlaybackController;
import playback.StreamFormat;
import runner.TaggedRunnable;
import player.model.TextRange;
import player.model.Track;
import stubserver.PlayerRoutes;
import testsupport.Screens;
import testsupport.TestServer;

/** Secure streaming playback in the player screen, as a hosting screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class SecurePlaybackTest {

    /** What the host hears from the player. */
    public static final class Events implements PlaybackEvents.Listener {
        public final List<String> heard = new ArrayList<>();
        @Override public void onProgress(long position) { }
        @Override public void onBufferUpdate(long bufferedPosition) { }
        @Override public void onInitializationFailure(VideoParams media, TextRange error) { heard.add("initFailure " + error.start + " " + error.text); }
        @Override public void onLoading(VideoParams media) { heard.add("loading"); }
        @Override public void onLoaded(VideoParams media) { heard.add("loaded"); }
        @Override public void onError(VideoParams media, TextRange error) { heard.add("error " + error.start + " " + error.text); }
        @Override public void onTracksChanged(Track[] available, Track[] selected) { }
        @Override public void onPlayerStateChanged(int state, boolean playWhenReady) { heard.add("state " + state); }
        @Override public void onMediaEnded(VideoParams media) { }
        @Override public void onPlaybackSpeedChanged(float speed) { }
    }

    static String playbackInfo(String videoId) {
        return Base64.encodeToString(("{\"videoId\":\"" + videoId + "\"}").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * The player screen makes its controller on its secure video view and hands it to the host,
     * which loads a video. The SDK plays only on the media3 it was built for (1.1); the registry
     * serves 1.4.1 alone, so the controller's own version check ends the load in error 1203,
     * reported to the host before any meta is fetched.
     */
    @Test
    public void aVideoLoadedInThePlayerScreenEndsOnTheSdksMedia3VersionCheck() throws Exception {
        Screens.playerProcess();
        PlayerRoutes server = TestServer.get().player();
        server.metaRequests.clear();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VdoPlayerUIFragment screen = new VdoPlayerUIFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        Events events = new Events();
        Player[] made = new Player[1];
        screen.initialize(new VdoPlayerUIFragment.PlayerInitListener() {
            @Override public void onInitializationSuccess(VdoPlayerUIFragment h, Player player) {
                made[0] = player;
                player.addListener(events);
                player.load(new VideoParams("otp-101", playbackInfo("vid-101"), null, false, null, 0, Integer.MAX_VALUE, Integer.MIN_VALUE,
                        true, false, false, Integer.MAX_VALUE, 0, new String[0], false, true, null, new HashMap<>()));
            }
            @Override public void onInitializationFailure(VdoPlayerUIFragment h, TextRange error) {
                events.heard.add("hostFailure " + error.start);
            }
        });
        assertTrue(made[0] == screen.activePlayer);
        Screens.waitFor(() -> !events.heard.isEmpty());
        assertEquals("initFailure 1203 Unexpected Media3 version. Expected 1.1.0, but found 1.4.1", events.heard.get(0));
        assertTrue(server.metaRequests.isEmpty());
        assertTrue(!made[0].isLoaded());
    }

    /** The screen's local player goes with its view: it is released, and the next view gets a new player on itself. */
    @Test
    public void theLocalPlayerIsReleasedWithTheScreensViewAndMadeAgainOnTheNext() throws Exception {
        Screens.device();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VdoPlayerUIFragment screen = new VdoPlayerUIFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        List<Player> made = new ArrayList<>();
        VdoPlayerUIFragment.PlayerInitListener listener = new VdoPlayerUIFragment.PlayerInitListener() {
            @Override public void onInitializationSuccess(VdoPlayerUIFragment h, Player player) { made.add(player); }
            @Override public void onInitializationFailure(VdoPlayerUIFragment h, TextRange error) { }
        };
        screen.initialize(listener);
        host.getSupportFragmentManager().beginTransaction().detach(screen).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(screen).commitNow();
        screen.initialize(listener);
        assertEquals(PlaybackController.State.RELEASED, ((PlaybackController) made.get(0)).state);
        assertTrue(((PlaybackController) made.get(1)).container == screen.playerView);
    }

    /** Which stream the meta's formats give: DASH needs a device DRM level for Widevine, encrypted HLS no JWT. */
    @Test
    public void theStreamFormatFollowsTheMetaTheConfigAndTheDevice() throws Exception {
        Screens.device();
        MetaParser meta = new MetaParser("{\"tech\":[\"dash\",\"hlse\"],\"dash\":{\"licenseServers\":{\"com.widevine.alpha\":\"https://l\"}}}");
        // This device has no Widevine security level, so DASH is passed over for encrypted HLS.
        assertEquals(StreamFormat.HLSE, LoadSpecPreparer.selectManifestType(meta, new String[0], "otp-101"));
        // An embed given as a token (two dot-separated parts) ends the choice at encrypted HLS with none.
        assertNull(LoadSpecPreparer.selectManifestType(meta, new String[0], "eyJhbGciOiJub25lIn0.eyJ2IjoxfQ"));
        // Exclusions win over "*"; a list the meta cannot meet gives none.
        assertNull(LoadSpecPreparer.selectManifestType(meta, new String[] {"*", "-hlse"}, "otp-101"));
        assertNull(LoadSpecPreparer.selectManifestType(meta, new String[] {"smooth"}, "otp-101"));
    }

    /** The moving and fixed watermarks the server gives for the signed-in member, over the player screen as its host lays them. */
    @Test
    public void theSignedInMembersWatermarksShowOverThePlayerScreen() throws Exception {
        Screens.signedInHome();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VdoPlayerUIFragment screen = new VdoPlayerUIFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        ViewGroup root = (ViewGroup) screen.getView();
        WatermarkOverlay overlay = new WatermarkOverlay(host, root, 1920, 1080);
        Executors.newSingleThreadExecutor().execute(new TaggedRunnable(17, overlay));
        Screens.waitFor(() -> texts(root).contains("demo@example.com")
                && texts(root).contains(TestServer.get().store().userByEmail("demo@example.com").memberId));
        Screens.forgetSession();
    }

    private static List<String> texts(ViewGroup root) {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof TextView) {
                found.add(((TextView) root.getChildAt(i)).getText().toString());
            }
        }
        return found;
    }
}
