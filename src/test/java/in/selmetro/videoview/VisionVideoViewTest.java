package in.selmetro.videoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


import androidx.fragment.app.FragmentActivity;

import com.garritia.selmetro.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.player3.PlayerSource;
import app.player7.PlayerException;
import app.player7.VisionVideoPlayer;
import in.selmetro.videoview.ui.SettingsSheet;
import testsupport.Screens;
import testsupport.TestServer;

/** The in-app video view: it plays the server's DASH clip and its settings sheet sets speed and shows tracks. */
@RunWith(RobolectricTestRunner.class)
public class VisionVideoViewTest {

    @Test
    public void theSettingsSheetOfAPlayingVideoChangesItsSpeedAndListsItsTracks() throws Exception {
        Screens.device();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VisionVideoView view = new VisionVideoView(host, null);
        host.setContentView(view);
        // Settings before the video is ready only say it is starting.
        view.findViewById(R.id.hud_settings).performClick();
        assertEquals(host.getString(R.string.msg_initializing), ShadowToast.getTextOfLatestToast());

        view.setupPlayer(new PlayerSource(TestServer.get().playerUrl() + "files/lecture_101.mpd"));
        VisionVideoPlayer controller = (VisionVideoPlayer) view.getController();
        Screens.waitFor(() -> !view.getPendingTrackSetup());
        assertEquals(2000L, controller.player.getDuration());

        view.findViewById(R.id.hud_settings).performClick();
        SettingsSheet sheet = (SettingsSheet) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // the video's tracks: "Auto" and the clip's one 36p rendition
        assertEquals(2, sheet.recyclerView.getAdapter().getItemCount());
        sheet.onProgressChanged(sheet.seekBar, 15, true);
        assertEquals(1.5f, controller.player.getPlaybackParameters().speed, 0f);
        assertEquals(host.getString(R.string.playback_speed_number, 1.5f), sheet.playbackSpeedText.getText().toString());
        view.release();
    }

    @Test
    public void thePlayButtonPausesAVideoThatStartedByItselfAndPlaysItAgain() throws Exception {
        Screens.device();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VisionVideoView view = new VisionVideoView(host, null);
        host.setContentView(view);
        view.setupPlayer(new PlayerSource(TestServer.get().playerUrl() + "files/lecture_101.mpd"));
        VisionVideoPlayer controller = (VisionVideoPlayer) view.getController();
        // autoPlay is on by default: the video plays without a tap
        assertTrue(controller.player.getPlayWhenReady());
        Screens.waitFor(() -> !view.getPendingTrackSetup());

        view.findViewById(R.id.hud_play).performClick();
        assertFalse(controller.player.getPlayWhenReady());
        view.findViewById(R.id.hud_play).performClick();
        assertTrue(controller.player.getPlayWhenReady());
        view.release();
    }

    @Test
    public void onlyDashAndHlsAddressesArePlayable() throws Exception {
        Screens.device();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VisionVideoView view = new VisionVideoView(host, null);
        try {
            view.setupPlayer(new PlayerSource(TestServer.get().playerUrl() + "files/lecture_101.mp4"));
            fail();
        } catch (PlayerException e) {
            assertEquals(PlayerException.ErrorType.UNSUPPORTED_SOURCE, e._error);
        }
        view.release();
    }
}
