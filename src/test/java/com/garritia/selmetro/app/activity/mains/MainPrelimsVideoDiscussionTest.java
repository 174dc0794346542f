package com.garritia.selmetro.app.activity.mains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import stubserver.ClassroomData;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/**
 * The combined mains/prelims discussion screen (nothing starts it), opened with the "jsonObject"
 * extra it reads: a live prelims discussion, its announcements and the chat with the expert.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPrelimsVideoDiscussionTest {
    @After
    public void signOut() throws InterruptedException {
        Screens.awaitSerialTasks();
        Screens.forgetSession();
    }

    @Test
    public void liveDiscussionShowsItsAnnouncementsAndKeepsAQuestionToTheExpert() throws Exception {
        Store store = TestServer.get().store();
        ClassroomData.Member member = store.classroom.member(store.userByEmail("demo@example.com").memberId);
        member.doubts.clear();
        Screens.signedInHome();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        JSONObject extra = new JSONObject().put("customhttp", "{\"video\": \"prelimsdiscussion\", \"video_id\":\"7001\"}")
                .put("startTime", format.format(new Date(now - 1800_000))).put("endTime", format.format(new Date(now + 3 * 3600_000)))
                .put("title", "Prelims Mock 1 Discussion").put("packageId", "501").put("section", "prelim").put("videoId", "7001")
                .put("language", "English");
        MainPrelimsVideoDiscussion screen = Robolectric.buildActivity(MainPrelimsVideoDiscussion.class,
                new Intent(Screens.device(), MainPrelimsVideoDiscussion.class).putExtra("jsonObject", extra.toString())).setup().get();
        Screens.waitFor(() -> screen.liveNow && screen.announcementRecycler.getAdapter() != null);
        assertEquals("Prelims Mock 1 Discussion", screen.title2.getText().toString());
        assertEquals("ENGLISH", screen.languageView.getText().toString());
        assertEquals(View.VISIBLE, screen.liveIcon.getVisibility());
        assertEquals(1, screen.announcementRecycler.getAdapter().getItemCount());

        screen.chatInput.setText("Why is option B wrong in question 12?");
        screen.submitChatButton.performClick();
        Screens.waitFor(() -> screen.videoInfo.comments.size() == 1);
        Map<String, String> kept = member.doubts.get(0);
        assertEquals("prelim", kept.get("section"));
        assertEquals("7001", kept.get("vid"));
        assertEquals("live", kept.get("type"));
        assertTrue(screen.chatRecycler.getAdapter().getItemCount() == 1);
    }
}
