package fetch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import player.model.TextRange;
import testsupport.Screens;

/** The player's meta fetcher: one request on its own worker thread, answered on the caller's thread. */
@RunWith(RobolectricTestRunner.class)
public class UrlFetcherTest {

    @Test
    public void theWorkerThreadEndsOnceTheRequestIsAnswered() throws Exception {
        Screens.device();
        String[] heard = new String[1];
        UrlFetcher fetcher = new UrlFetcher();
        fetcher.mainHandler = new Handler(Looper.getMainLooper());
        fetcher.url = System.getProperty("app.playerMetaUrl") + "vid-101";
        fetcher.listener = new UrlFetcher.FetchListener() {
            @Override public void onResponse(Object requestTag, String response) { heard[0] = response; }
            @Override public void onError(Object requestTag, TextRange error) { heard[0] = "error " + error.start; }
        };
        fetcher.workerHandler.post(new FetchRunnable(fetcher));
        fetcher.workerThread.join(10000);
        assertFalse(fetcher.workerThread.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(heard[0]);
    }
}
