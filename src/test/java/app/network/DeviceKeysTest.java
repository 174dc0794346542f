package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import com.garritia.selmetro.app.component.splashcreen.activity.SplashScreenActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/** Home's start on a device with no local user: it registers the device's token and takes the secure keys from the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class DeviceKeysTest {
    @Test
    public void homeRegistersTheDeviceAndTakesTheSecureKeys() throws Exception {
        Context context = Screens.device();
        Screens.forgetSession();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        Intent next = Screens.nextStarted(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        DatabaseHelper.getInstance(context).clearUsers();
        ApiEndpoints.s3BucketName = null;
        Robolectric.buildActivity(HomeScreen.class, next).setup();

        Screens.waitFor(() -> DatabaseHelper.hasUser() && ApiEndpoints.s3BucketName != null);
        Store store = TestServer.get().store();
        Store.Session session = store.sessions.get(DatabaseHelper.getUser().get("session_id"));
        assertNotNull(session);
        assertFalse(session.loggedOut);
        assertEquals("robolectric-device", session.androidId);
        assertEquals("local-push-token", session.pushToken);
        assertEquals(store.config.importantInfo.get("bucket_resources").getAsString(), ApiEndpoints.s3BucketName);
    }
}
