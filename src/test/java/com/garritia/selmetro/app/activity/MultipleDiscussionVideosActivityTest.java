package com.garritia.selmetro.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garritia.selmetro.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.model.DiscussionSection;
import app.model.Reply;
import app.model3.HandoutBundle;
import testsupport.Screens;

/**
 * A test's discussion videos, as the test screen's Discussion row hands them over (the videos of
 * its pt/test/detail reply in the static list, the package, test id and name in the intent), and
 * a video's handouts.
 */
@RunWith(RobolectricTestRunner.class)
public class MultipleDiscussionVideosActivityTest {
    @Test
    public void discussionVideosOfATestOpenTheLiveOneAndItsHandouts() throws Exception {
        Screens.device();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        DiscussionSection live = new DiscussionSection("7001", "English", format.format(new Date(now - 1800_000)), format.format(new Date(now + 3 * 3600_000)));
        live.handouts.add(new Reply("Answer key explained", "discussion_7001.pdf", 2048, new HandoutBundle()));
        DiscussionSection earlier = new DiscussionSection("7000", "Hindi", format.format(new Date(now - 3 * 86400_000L)), format.format(new Date(now - 3 * 86400_000L + 7200_000)));
        ArrayList<DiscussionSection> videos = new ArrayList<>();
        videos.add(earlier);
        videos.add(live);
        MultipleDiscussionVideosActivity.videos = videos;
        MultipleDiscussionVideosActivity screen = Robolectric.buildActivity(MultipleDiscussionVideosActivity.class,
                new Intent(Screens.device(), MultipleDiscussionVideosActivity.class).putExtra("package_id", "501").putExtra("Tid", "7001")
                        .putExtra("test_title", "Prelims Mock 1")).setup().get();

        // Newest first.
        View row = screen.classesList.getAdapter().getView(0, null, screen.classesList);
        assertEquals("Discussion 2", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.live).getVisibility());
        assertEquals(View.GONE, screen.classesList.getAdapter().getView(1, null, screen.classesList).findViewById(R.id.discussion_handouts).getVisibility());

        row.findViewById(R.id.start_video).performClick();
        Intent discussion = shadowOf(screen).getNextStartedActivity();
        assertEquals(DiscussionActivity.class.getName(), discussion.getComponent().getClassName());
        assertEquals("7001", discussion.getStringExtra("videoId"));
        assertEquals("prelims", discussion.getStringExtra("type"));
        assertEquals("Prelims Mock 1 Discussion 2", discussion.getStringExtra("videoTitle"));

        row.findViewById(R.id.discussion_handouts).performClick();
        Intent handouts = shadowOf(screen).getNextStartedActivity();
        DiscussionHandoutActivity list = Robolectric.buildActivity(DiscussionHandoutActivity.class, handouts).setup().get();
        assertEquals("Prelims handouts", list.getSupportActionBar().getTitle().toString());
        assertEquals("Answer key explained", ((TextView) list.handoutsList.getAdapter().getView(0, null, list.handoutsList)
                .findViewById(R.id.handout_title)).getText().toString());
    }
}
