package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/** The update check HomeScreen runs at its start, against the server's app/update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTaskTest {

    @Test
    public void newerVersionOnServerOffersAnOptionalUpdate() throws Exception {
        Store.Config config = TestServer.get().store().config;
        config.latestVersion = 110;
        config.updateMessage = "Version 110 keeps notes offline";
        try {
            HomeScreen home = launch();
            AlertDialog prompt = prompt(config.updateMessage);
            assertNotNull(prompt);
            // Below the latest version but not below the minimum: the user may put it off.
            assertEquals("NOT NOW", prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        } finally {
            config.latestVersion = 109;
            config.updateMessage = "";
        }
    }

    /** The update dialog shown with this message, or null. */
    private static AlertDialog prompt(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (dialog instanceof AlertDialog && message != null && message.getText().toString().equals(text)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** A later launch on a signed install: the launcher runs its start and opens home with the intent it builds. */
    private static HomeScreen launch() throws Exception {
        // A later launch: the device registered its token and app version (109) on an earlier one.
        new java.net.URL(TestServer.get().baseUrl() + "token?op=NEW_TOKEN&android_id=robolectric-device&app_v=109").openStream().close();
        return Screens.laterLaunchHome();
    }
}
