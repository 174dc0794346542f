package app.classroom.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.garritia.selmetro.app.component.splashcreen.activity.SplashScreenActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import app.model.ItemHolder;
import app.preferences.PendingRequest;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import testsupport.Screens;
import testsupport.TestServer;

/** HomeScreen's connectivity receiver: what was queued offline goes to the server once the network is back. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @Test
    public void radioPointsQueuedOfflineReachTheServerWhenConnected() throws Exception {
        HomeScreen home = launch();
        NetworkChangeReceiver.pendingRequests.clear();
        // As the radio player queues them offline: resource id, then [resource id, points].
        ItemHolder queued = new ItemHolder(home, PendingRequest.POST_AIR_POINTS, "77", new ArrayList<>(Arrays.asList("77", "40")));
        NetworkChangeReceiver.pendingRequests.add(queued);

        home.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        for (int i = 0; i < 40 && !NetworkChangeReceiver.pendingRequests.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(50);
        }
        assertTrue(NetworkChangeReceiver.pendingRequests.isEmpty());
        int stored = 0;
        for (Map<String, Integer> byResource : TestServer.get().store().airPoints.values()) {
            stored += byResource.getOrDefault("77", 0);
        }
        assertEquals(40, stored);
    }

    /** A later launch on a signed install: the launcher runs its start and opens home with the intent it builds. */
    private static HomeScreen launch() throws InterruptedException {
        Context context = Screens.device();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        Intent next = Screens.nextStarted(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }
}
