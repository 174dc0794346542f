package com.garritia.selmetro.app.activity.prelims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.calendar.format.TimeUtils;
import testsupport.Screens;

/** The prelims discussion video screen of another version (nothing starts it), opened with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class PrelimsDiscussionVideoActivityTest {
    @Test
    public void aDiscussionOnNowReadsAsLiveWithItsChatOpen() throws Exception {
        Screens.signedInHome();
        // A discussion that began ten minutes ago and runs for fifty more.
        PrelimsDiscussionVideoActivity screen = Robolectric.buildActivity(PrelimsDiscussionVideoActivity.class,
                new Intent(Screens.device(), PrelimsDiscussionVideoActivity.class)
                        .putExtra("customhttp", "{\"video\": \"prelimsdiscussion\", \"video_id\":\"7001\"}").putExtra("videoId", "7001")
                        .putExtra("title", "Prelims Mock 1 Discussion").putExtra("packageId", "501").putExtra("date", "Today")
                        .putExtra("startTime", TimeUtils.formatUTCDateTime(System.currentTimeMillis() - 600000))
                        .putExtra("endTime", TimeUtils.formatUTCDateTime(System.currentTimeMillis() + 3000000))).setup().get();
        assertEquals("Prelims Mock 1 Discussion", screen.titleView.getText().toString());
        assertEquals("Today", screen.dateView.getText().toString());
        assertTrue(screen.chatButton.isEnabled());
        Screens.awaitSerialTasks();
        Screens.forgetSession();
    }
}
