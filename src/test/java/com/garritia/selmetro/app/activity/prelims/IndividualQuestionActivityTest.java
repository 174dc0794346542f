package com.garritia.selmetro.app.activity.prelims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garritia.selmetro.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

import testsupport.Prelims;
import testsupport.Screens;
import testsupport.TestServer;

/** A result's questions one by one: the member's response, the answer and its explanation, and bookmarks kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class IndividualQuestionActivityTest {
    @After
    public void signOut() {
        Prelims.forget();
    }

    /** The review of the result's first question, as a tap on it in the full result opens it. */
    public static IndividualQuestionActivity reviewFirstQuestion() throws Exception {
        PreliminaryResultActivity result = PreliminaryResultActivityTest.open();
        Prelims.row(result.recyclerView, 1).itemView.performClick();
        ShadowActivity.IntentForResult review = Screens.startedForResult(result, IndividualQuestionActivity.class);
        assertEquals(1111, review.requestCode);
        IndividualQuestionActivity screen = Prelims.openAfterFirstFrame(IndividualQuestionActivity.class, review.intent);
        Screens.waitFor(() -> screen.questionFragment != null && screen.questionFragment.bundle != null);
        return screen;
    }

    @Test
    public void questionsStepOnShowTheirAnswersAndABookmarkIsKept() throws Exception {
        IndividualQuestionActivity screen = reviewFirstQuestion();
        assertEquals(4, screen.questionTabs.getTabCount());
        assertEquals("70021", screen.questionFragment.bundle.getString("qid"));
        assertEquals("History", screen.questionFragment.sectionText.getText().toString());

        screen.nextButton.performClick();
        assertEquals("70022", screen.questionFragment.bundle.getString("qid"));
        shadowOf(screen).clickMenuItem(R.id.action_show_answer);
        assertEquals(View.VISIBLE, screen.questionFragment.explanationCard.getVisibility());

        screen.questionFragment.bookmarkButton.performClick();
        Map<String, List<String>> kept = TestServer.get().store().bookmarks;
        String member = Prelims.demo().memberId;
        Screens.waitFor(() -> kept.getOrDefault(member, List.of()).contains("70022"));
        screen.questionFragment.bookmarkButton.performClick();
        Screens.waitFor(() -> !kept.get(member).contains("70022"));
        assertTrue(screen.questionFragment.bundle.containsKey("bookmarked"));
    }
}
