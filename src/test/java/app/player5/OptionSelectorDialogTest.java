package app.player5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralronia.aegis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import stubserver.PlayerRoutes;
import testsupport.Screens;
import testsupport.TestServer;

/** Picking a download track: the sheet asks the server for the video's options; a device with no Widevine level gets none. */
@RunWith(RobolectricTestRunner.class)
public class OptionSelectorDialogTest {

    @Test
    public void theTrackSheetFetchesTheVideosMetaAndClosesWhenTheDeviceCannotSaveIt() throws Exception {
        Screens.playerProcess();
        PlayerRoutes server = TestServer.get().player();
        server.metaRequests.clear();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String playbackInfo = Base64.encodeToString("{\"videoId\":\"vid-101\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        OptionSelectorDialog sheet = new OptionSelectorDialog("otp-101", playbackInfo, null, new OptionSelectorDialog.OptionSelectionCallback() { });
        sheet.show(host.getSupportFragmentManager(), "download_options");
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals(View.VISIBLE, sheet.binding.contentLayout.getVisibility());
        // Download with no track picked only asks for one.
        sheet.binding.actionButton.performClick();
        assertEquals(host.getString(R.string.select_any_one_track_to_download), ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isAdded());

        // The options come from the video's meta; DASH downloads need a device DRM level this device lacks.
        Screens.waitFor(() -> !sheet.isAdded());
        assertEquals("vid-101", server.metaRequests.get(0));
        assertEquals("onOptionsNotReceived : [1222, no supported media delivery format available, -1]", ShadowToast.getTextOfLatestToast());
    }
}
