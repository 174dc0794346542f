package com.garritia.selmetro.app.activity.mains;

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

/** The mains discussion video screen of another version (nothing starts it), opened with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class MainsDiscussionVideoActivityTest {
    @Test
    public void aDiscussionOnNowReadsAsLiveWithItsChatOpen() throws Exception {
        Screens.signedInHome();
        MainsDiscussionVideoActivity screen = openOnNow();
        assertEquals("Mains Test 1 Discussion", screen.titleView.getText().toString());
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
        MainsDiscussionVideoActivity screen = openOnNow();
        screen.chatInput.setText("How should the conclusion of answer 3 be framed?");
        screen.submitChatButton.performClick();
        Screens.waitFor(() -> member.doubts.size() == 1);
        assertEquals("How should the conclusion of answer 3 be framed?", member.doubts.get(0).get("query"));
        assertEquals("8801", member.doubts.get(0).get("vid"));
        assertEquals("502", member.doubts.get(0).get("package_id"));
        Screens.awaitSerialTasks();
        Screens.forgetSession();
    }

    /** A discussion that began ten minutes ago and runs for fifty more, opened with the extras the screen reads. */
    private static MainsDiscussionVideoActivity openOnNow() {
        return Robolectric.buildActivity(MainsDiscussionVideoActivity.class,
                new Intent(Screens.device(), MainsDiscussionVideoActivity.class)
                        .putExtra("customhttp", "{\"video\": \"mainsdiscussion\", \"video_id\":\"8801\"}").putExtra("videoId", "8801")
                        .putExtra("title", "Mains Test 1 Discussion").putExtra("packageId", "502").putExtra("date", "Today")
                        .putExtra("startTime", TimeUtils.formatUTCDateTime(System.currentTimeMillis() - 600000))
                        .putExtra("endTime", TimeUtils.formatUTCDateTime(System.currentTimeMillis() + 3000000))).setup().get();
    }
}
