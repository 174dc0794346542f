package com.garritia.selmetro.app.activity.prelims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.calendar.format.TimeUtils;
import stubserver.ClassroomData;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/** The prelims discussion video screen of another version (nothing starts it), opened with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class PrelimsDiscussionVideoActivityTest {
    @Test
    public void aDiscussionOnNowReadsAsLiveWithItsChatOpen() throws Exception {
        Screens.signedInHome();
        PrelimsDiscussionVideoActivity screen = openOnNow();
        assertEquals("Prelims Mock 1 Discussion", screen.titleView.getText().toString());
        assertEquals("Today", screen.dateView.getText().toString());
        assertTrue(screen.chatButton.isEnabled());
        Screens.awaitSerialTasks();
        Screens.forgetSession();
    }

    @Test
    public void aCommentTypedIntoTheChatReachesTheServer() throws Exception {
        Store store = TestServer.get().store();
        ClassroomData.Member member = store.classroom.member(store.userByEmail("demo@example.com").memberId);
        member.doubts.clear();
        Screens.signedInHome();
        PrelimsDiscussionVideoActivity screen = openOnNow();
        screen.chatEditText.setText("Why is option B wrong in question 12?");
        screen.submitButton.performClick();
        Screens.waitFor(() -> member.doubts.size() == 1);
        assertEquals("Why is option B wrong in question 12?", member.doubts.get(0).get("query"));
        assertEquals("7001", member.doubts.get(0).get("vid"));
        assertEquals("501", member.doubts.get(0).get("package_id"));
        Screens.awaitSerialTasks();
        Screens.forgetSession();
    }

    /** A discussion that began ten minutes ago and runs for fifty more, opened with the extras the screen reads. */
    private static PrelimsDiscussionVideoActivity openOnNow() {
        return Robolectric.buildActivity(PrelimsDiscussionVideoActivity.class,
                new Intent(Screens.device(), PrelimsDiscussionVideoActivity.class)
                        .putExtra("customhttp", "{\"video\": \"prelimsdiscussion\", \"video_id\":\"7001\"}").putExtra("videoId", "7001")
                        .putExtra("title", "Prelims Mock 1 Discussion").putExtra("packageId", "501").putExtra("date", "Today")
                        .putExtra("startTime", TimeUtils.formatUTCDateTime(System.currentTimeMillis() - 600000))
                        .putExtra("endTime", TimeUtils.formatUTCDateTime(System.currentTimeMillis() + 3000000))).setup().get();
    }
}
