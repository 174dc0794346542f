package com.garritia.selmetro.app.activity.mains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.calendar.format.TimeUtils;
import testsupport.Screens;

/** The mains discussion video screen of another version (nothing starts it), opened with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class MainsDiscussionVideoActivityTest {
    @Test
    public void aDiscussionOnNowReadsAsLiveWithItsChatOpen() throws Exception {
        Screens.signedInHome();
        // A discussion that began ten minutes ago and runs for fifty more.
        MainsDiscussionVideoActivity screen = Robolectric.buildActivity(MainsDiscussionVideoActivity.class,
                new Intent(Screens.device(), MainsDiscussionVideoActivity.class)
                        .putExtra("customhttp", "{\"video\": \"mainsdiscussion\", \"video_id\":\"8801\"}").putExtra("videoId", "8801")
                        .putExtra("title", "Mains Test 1 Discussion").putExtra("packageId", "502").putExtra("date", "Today")
                        .putExtra("startTime", TimeUtils.formatUTCDateTime(System.currentTimeMillis() - 600000))
                        .putExtra("endTime", TimeUtils.formatUTCDateTime(System.currentTimeMillis() + 3000000))).setup().get();
        assertEquals("Mains Test 1 Discussion", screen.titleView.getText().toString());
        assertEquals("Today", screen.dateView.getText().toString());
        assertTrue(screen.chatButton.isEnabled());
        Screens.awaitSerialTasks();
        Screens.forgetSession();
    }
}
