package com.garritia.selmetro.app.activity.doubts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import app.api2.DatabaseHelper;
import app.question.NotificationsFragment;
import stubserver.ClassroomData;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/** A teacher's reply to a classroom question, opened from its notification in the bell list. */
@RunWith(RobolectricTestRunner.class)
public class AllClassDoubtsActivityTest {
    @After
    public void forget() throws InterruptedException {
        Screens.awaitSerialTasks();
        HomeScreen.isLoading = false;
        Screens.forgetSession();
    }

    @Test
    public void replyNotificationOpensTheClassQuestionsWithTheirReplies() throws Exception {
        Store store = TestServer.get().store();
        ClassroomData.Member member = store.classroom.member(store.userByEmail("demo@example.com").memberId);
        member.doubts.clear();
        Map<String, String> doubt = new LinkedHashMap<>(Map.of("id", "1", "section", "classroom", "vid", "8102", "package_id", "503",
                "type", "online", "query", "Can citizenship be given up?", "query_time", "2026-01-05 10:00:00",
                "reply_time", "2026-01-05 12:00:00"));
        // The teacher's reply, as the server keeps it.
        doubt.put("expert_reply", "<p>Yes, by <b>renunciation</b>.</p>");
        member.doubts.add(doubt);
        member.doubts.add(new LinkedHashMap<>(Map.of("id", "2", "section", "prelims_test_discussion", "vid", "7001", "package_id", "501",
                "type", "live", "query", "Not a class question", "query_time", "2026-01-05 10:00:00", "expert_reply", "", "reply_time", "")));

        HomeScreen home = Screens.signedInHome();
        DatabaseHelper.getInstance(home);
        DatabaseHelper.db.delete("table_notifications", null, null);
        DatabaseHelper.insertNotification("Your teacher replied", "TYPE_TEACHER_REPLIED_CLASSROOM_QUERY", "TYPE_TEACHER_REPLIED_CLASSROOM_QUERY,,Citizenship",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "1001");
        home.iconImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = ((NotificationsFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment)).listView;
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.card_notifications).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AllClassDoubtsActivity.class.getName(), next.getComponent().getClassName());

        AllClassDoubtsActivity screen = Robolectric.buildActivity(AllClassDoubtsActivity.class, next).setup().get();
        Screens.waitFor(() -> screen.doubtsList.getAdapter() != null);
        assertEquals(1, screen.doubtsList.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = screen.doubtsList.getAdapter().createViewHolder(screen.doubtsList, 0);
        screen.doubtsList.getAdapter().bindViewHolder(row, 0);
        assertEquals("Can citizenship be given up?", ((TextView) row.itemView.findViewById(R.id.class_doubt_query)).getText().toString());
        assertEquals("Yes, by renunciation.", ((TextView) row.itemView.findViewById(R.id.class_doubt_reply)).getText().toString().trim());
        assertEquals("Citizenship", ((TextView) row.itemView.findViewById(R.id.class_doubt_subject)).getText().toString());
        assertEquals(View.GONE, screen.noDoubtsView.getVisibility());
    }
}
