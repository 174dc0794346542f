package com.garritia.selmetro.app.activity.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.prelims.IndividualQuestionActivity;
import com.garritia.selmetro.app.activity.prelims.IndividualQuestionActivityTest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Prelims;
import testsupport.Screens;
import testsupport.TestServer;

/** Reporting an issue with a reviewed question: a type is required, then the server keeps the report. */
@RunWith(RobolectricTestRunner.class)
public class ReportAnIssueTest {
    @After
    public void signOut() {
        Prelims.forget();
    }

    @Test
    public void aReportNeedsATypeAndIsKeptByTheServer() throws Exception {
        IndividualQuestionActivity review = IndividualQuestionActivityTest.reviewFirstQuestion();
        shadowOf(review).clickMenuItem(R.id.action_report_an_issue);
        Intent intent = shadowOf(review).getNextStartedActivity();
        ReportAnIssue screen = Robolectric.buildActivity(ReportAnIssue.class, intent).setup().get();
        screen.descriptionText.setText("Option C reads Mohenjo-daro twice.");
        screen.findViewById(R.id.submit).performClick();
        assertEquals(0, TestServer.get().store().questionIssues.size());

        screen.answerCard.performClick();
        screen.findViewById(R.id.submit).performClick();
        Screens.waitFor(screen::isFinishing);
        JsonObject kept = TestServer.get().store().questionIssues.get(0).getAsJsonObject();
        assertEquals("70021", kept.get("qid").getAsString());
        assertEquals("2", kept.get("type").getAsString());
        assertEquals(Prelims.demo().memberId, kept.get("mid").getAsString());
        assertTrue(kept.get("issue_text").getAsString().startsWith("Option C"));
    }
}
