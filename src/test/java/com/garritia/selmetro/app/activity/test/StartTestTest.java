package com.garritia.selmetro.app.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.DiscussionHandoutActivity;
import com.garritia.selmetro.app.activity.MultipleDiscussionVideosActivity;
import com.garritia.selmetro.app.activity.prelims.PreliminaryTestActivity;
import com.garritia.selmetro.app.skeleton.potassium.s3BucketManagerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.preferences.MaterialType;
import app.storage.AppStorage;
import testsupport.Prelims;
import testsupport.Screens;

/** A test's overview from the package's tests: its papers from the server, and the button that leads to the instructions. */
@RunWith(RobolectricTestRunner.class)
public class StartTestTest {
    @After
    public void signOut() {
        Prelims.forget();
    }

    @Test
    public void anOpenTestListsItsSyllabusAndTakeTestOpensTheInstructions() throws Exception {
        StartTest screen = Robolectric.buildActivity(StartTest.class, Prelims.startTestOfMock1()).setup().get();
        Screens.waitFor(() -> screen.listView.getVisibility() == View.VISIBLE && screen.actionButton.getVisibility() == View.VISIBLE);
        // the syllabus, then the test's discussion videos
        assertEquals(2, screen.listView.getAdapter().getCount());
        View syllabus = screen.listView.getAdapter().getView(0, null, screen.listView);
        assertEquals("Syllabus", ((TextView) syllabus.findViewById(R.id.start_test_item_title)).getText().toString());
        assertEquals("TAKE TEST", screen.actionButton.getText().toString());
        assertTrue(screen.actionButton.isEnabled());

        screen.actionButton.performClick();
        Intent instructions = shadowOf(screen).getNextStartedActivity();
        assertEquals(TestInstructions.class.getName(), instructions.getComponent().getClassName());
        assertEquals("10", instructions.getStringExtra("MARKS"));
        assertEquals("5", instructions.getStringExtra("QUESTIONS"));
        assertEquals("<p>Five questions, two marks each; a wrong answer costs a third of that.</p>", instructions.getStringExtra("INSTRUCTIONS"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theDiscussionRowListsTheTestsDiscussionVideosAndTheirHandouts() throws Exception {
        StartTest screen = Robolectric.buildActivity(StartTest.class, Prelims.startTestOfMock1()).setup().get();
        Screens.waitFor(() -> screen.listView.getVisibility() == View.VISIBLE);
        View discussion = screen.listView.getAdapter().getView(1, null, screen.listView);
        assertEquals("Discussion", ((TextView) discussion.findViewById(R.id.start_test_item_title)).getText().toString());
        discussion.findViewById(R.id.cardview).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MultipleDiscussionVideosActivity.class.getName(), next.getComponent().getClassName());

        MultipleDiscussionVideosActivity videos = Robolectric.buildActivity(MultipleDiscussionVideosActivity.class, next).setup().get();
        assertEquals(1, videos.classesList.getAdapter().getCount());
        View live = videos.classesList.getAdapter().getView(0, null, videos.classesList);
        assertEquals(View.VISIBLE, live.findViewById(R.id.live).getVisibility());
        live.findViewById(R.id.discussion_handouts).performClick();
        DiscussionHandoutActivity handouts = Robolectric.buildActivity(DiscussionHandoutActivity.class,
                shadowOf(videos).getNextStartedActivity()).setup().get();
        View handout = handouts.handoutsList.getAdapter().getView(0, null, handouts.handoutsList);
        assertEquals("Answer key explained", ((TextView) handout.findViewById(R.id.handout_title)).getText().toString());

        // The handout downloads from the storage stand-in.
        handout.findViewById(R.id.handout_download).performClick();
        Robolectric.buildService(s3BucketManagerService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        Screens.waitFor(AppStorage.getFile(MaterialType.PRELIMS_HANDOUTS, "discussion_7001.pdf")::exists);
    }

    @Test
    public void aClosedTestCannotBeTakenAnyMore() throws Exception {
        PreliminaryTestActivity tests = Prelims.packageTests();
        Prelims.row(tests.packageDetails, 1).itemView.performClick();
        StartTest screen = Robolectric.buildActivity(StartTest.class, Screens.nextStarted(tests)).setup().get();
        Screens.waitFor(() -> screen.actionButton.getVisibility() == View.VISIBLE);
        assertTrue(screen.actionButton.getText().toString().startsWith("Test has expired on "));
        assertFalse(screen.actionButton.isEnabled());
    }
}
