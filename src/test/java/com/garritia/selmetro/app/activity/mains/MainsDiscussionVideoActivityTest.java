package com.garritia.selmetro.app.activity.mains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.garritia.selmetro.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;

/** The mains discussion video screen of another version (nothing starts it), opened with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class MainsDiscussionVideoActivityTest {
    @Test
    public void opensOnTheDiscussionWithLiveChatUnavailable() throws Exception {
        Screens.signedInHome();
        MainsDiscussionVideoActivity screen = Robolectric.buildActivity(MainsDiscussionVideoActivity.class,
                new Intent(Screens.device(), MainsDiscussionVideoActivity.class)
                        .putExtra("customhttp", "{\"video\": \"mainsdiscussion\", \"video_id\":\"8801\"}").putExtra("videoId", "8801")
                        .putExtra("title", "Mains Test 1 Discussion").putExtra("packageId", "502").putExtra("date", "Today")
                        .putExtra("startTime", "2026-01-05 10:00:00").putExtra("endTime", "2026-01-05 12:00:00")).setup().get();
        // The screen checks its times against no clock (""), so it always reads as not live.
        assertEquals(screen.getString(R.string.no_live_class_in_package), screen.titleView.getText().toString());
        assertEquals("Today", screen.dateView.getText().toString());
        assertFalse(screen.chatButton.isEnabled());
        Screens.awaitSerialTasks();
        Screens.forgetSession();
    }
}
