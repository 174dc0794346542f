package com.garritia.selmetro.app.activity.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import testsupport.Screens;
import testsupport.TestServer;

/** The feedback questionnaire, opened with the extras each of its callers gives: questions from the server, answers kept by it. */
@RunWith(RobolectricTestRunner.class)
public class GenericFeedbackTest {

    private static GenericFeedback open(Intent intent) throws InterruptedException {
        GenericFeedback screen = Robolectric.buildActivity(GenericFeedback.class, intent).setup().get();
        Screens.waitFor(() -> screen.recyclerView.getAdapter() != null);
        return screen;
    }

    /** Rates each question on its row, as a tap on the stars would. */
    private static void rate(GenericFeedback screen, int... stars) {
        for (int i = 0; i < stars.length; i++) {
            ((RatingBar) Screens.row(screen.recyclerView, i).findViewById(R.id.generic_feedback_ratingBar)).setRating(stars[i]);
        }
    }

    private static Map<String, JsonObject> kept(String member) {
        return TestServer.get().store().feedback.getOrDefault(member, Map.of());
    }

    @Test
    public void testFeedbackFromTheResultScreenNeedsEveryRatingAndIsKept() throws Exception {
        String member = TestServer.get().store().userByEmail("demo@example.com").memberId;
        Screens.signedInHome();
        // As the prelims result screen opens it.
        GenericFeedback screen = open(new Intent(Screens.device(), GenericFeedback.class).putExtra("Case", "PT_Test").putExtra("PID", "11")
                .putExtra("MID", member).putExtra("TID", "5501").putExtra("TNAME", "Test 1").putExtra("do_not_redirect_to_result", true));
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
        assertEquals("How difficult was the paper?", ((TextView) Screens.row(screen.recyclerView, 0).findViewById(R.id.generic_feedback_item_text)).getText().toString());

        rate(screen, 4);
        screen.submitButton.performClick();
        assertEquals(screen.getString(R.string.feedack_not_given), ShadowToast.getTextOfLatestToast());
        assertFalse(kept(member).containsKey("test:5501"));

        rate(screen, 4, 5);
        screen.feedbackText.setText("Lengthy paper");
        screen.submitButton.performClick();
        Screens.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject sent = kept(member).get("test:5501");
        assertEquals("4", sent.get("rating_d").getAsString());
        assertEquals("5", sent.get("rating_q").getAsString());
        assertEquals("Lengthy paper", sent.get("feedback").getAsString());
    }

    @Test
    public void classFeedbackIsKeptAndShownAsAnsweredWhenOpenedAgain() throws Exception {
        String member = TestServer.get().store().userByEmail("demo@example.com").memberId;
        Screens.signedInHome();
        // As the class player's feedback button opens it.
        Intent intent = new Intent(Screens.device(), GenericFeedback.class).putExtra("Case", "ClassroomFeedback").putExtra("VideoId", "v77").putExtra("MemberId", member);
        GenericFeedback screen = open(intent);
        rate(screen, 3, 5);
        screen.feedbackText.setText("Clear");
        screen.submitButton.performClick();
        Screens.waitFor(screen::isFinishing);
        assertEquals("Yes", shadowOf(screen).getResultIntent().getStringExtra("Submitted"));
        assertEquals("5", kept(member).get("classroom:v77").get("response2").getAsString());

        GenericFeedback again = open(intent);
        assertEquals("ALREADY SUBMITTED", again.submitButton.getText().toString());
        assertEquals("Clear", again.feedbackText.getText().toString());
        assertEquals(3f, ((RatingBar) Screens.row(again.recyclerView, 0).findViewById(R.id.generic_feedback_ratingBar)).getRating(), 0f);
    }

    @Test
    public void discussionFeedbackIsConfirmedAndShownAsAnsweredWhenOpenedAgain() throws Exception {
        String member = TestServer.get().store().userByEmail("demo@example.com").memberId;
        Screens.signedInHome();
        // As a prelims discussion video's feedback button opens it.
        Intent intent = new Intent(Screens.device(), GenericFeedback.class).putExtra("Case", "PrelimsFeedback").putExtra("VideoId", "d9").putExtra("PID", "11").putExtra("TID", "5501");
        GenericFeedback screen = open(intent);
        assertEquals(1, screen.recyclerView.getAdapter().getItemCount());
        rate(screen, 2);
        screen.submitButton.performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && "Successfully submitted.".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        assertEquals("2", kept(member).get("prelims:5501:d9").get("rating").getAsString());

        GenericFeedback again = open(intent);
        assertFalse(again.submitButton.isEnabled());
        assertEquals(2f, ((RatingBar) Screens.row(again.recyclerView, 0).findViewById(R.id.generic_feedback_ratingBar)).getRating(), 0f);
        assertTrue(again.hasAnswered);
    }

    @Test
    public void discussionFeedbackAnsweredWithoutARatingShowsNoStars() throws Exception {
        String member = TestServer.get().store().userByEmail("demo@example.com").memberId;
        JsonObject sent = new JsonObject();
        sent.addProperty("rating", "");
        sent.addProperty("feedback", "No stars given");
        TestServer.get().store().feedback.computeIfAbsent(member, k -> new java.util.LinkedHashMap<>()).put("prelims:5501:d10", sent);
        Screens.signedInHome();
        GenericFeedback screen = open(new Intent(Screens.device(), GenericFeedback.class).putExtra("Case", "PrelimsFeedback").putExtra("VideoId", "d10").putExtra("PID", "11").putExtra("TID", "5501"));
        assertTrue(screen.hasAnswered);
        assertEquals("No stars given", screen.feedbackText.getText().toString());
        assertEquals(0f, ((RatingBar) Screens.row(screen.recyclerView, 0).findViewById(R.id.generic_feedback_ratingBar)).getRating(), 0f);
    }

    @Test
    public void discussionFeedbackWithTwoQuestionsTakesARatingForEach() throws Exception {
        String member = TestServer.get().store().userByEmail("demo@example.com").memberId;
        JsonArray asked = TestServer.get().store().support.getAsJsonObject("feedback_questions").getAsJsonArray("prelims");
        JsonPrimitive added = new JsonPrimitive("How clear was the explanation?");
        asked.add(added);
        try {
            Screens.signedInHome();
            GenericFeedback screen = open(new Intent(Screens.device(), GenericFeedback.class).putExtra("Case", "PrelimsFeedback").putExtra("VideoId", "d11").putExtra("PID", "11").putExtra("TID", "5501"));
            assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
            rate(screen, 3, 4);
            screen.submitButton.performClick();
            Screens.waitFor(() -> kept(member).containsKey("prelims:5501:d11"));
            assertEquals("3", kept(member).get("prelims:5501:d11").get("rating").getAsString());
        } finally {
            asked.remove(added);
        }
    }

    @Test
    public void testFeedbackWhoseQuestionsFailToLoadAsksForAnswersInsteadOfSending() throws Exception {
        JsonObject questions = TestServer.get().store().support.getAsJsonObject("feedback_questions");
        // Without the test's questions the server fails the request for them.
        JsonElement asked = questions.remove("test");
        try {
            Screens.signedInHome();
            GenericFeedback screen = open(new Intent(Screens.device(), GenericFeedback.class).putExtra("Case", "PT_Test").putExtra("PID", "11").putExtra("TID", "5503"));
            assertEquals(0, screen.recyclerView.getAdapter().getItemCount());
            screen.submitButton.performClick();
            assertEquals(screen.getString(R.string.feedack_not_given), ShadowToast.getTextOfLatestToast());
        } finally {
            questions.add("test", asked);
        }
    }

    @Test
    public void testFeedbackTextIsKeptWhole() throws Exception {
        String member = TestServer.get().store().userByEmail("demo@example.com").memberId;
        Screens.signedInHome();
        GenericFeedback screen = open(new Intent(Screens.device(), GenericFeedback.class).putExtra("Case", "PT_Test").putExtra("PID", "11")
                .putExtra("MID", member).putExtra("TID", "5504").putExtra("do_not_redirect_to_result", true));
        rate(screen, 3, 4);
        screen.feedbackText.setText("Question #12 was unclear");
        screen.submitButton.performClick();
        Screens.waitFor(screen::isFinishing);
        assertEquals("Question #12 was unclear", kept(member).get("test:5504").get("feedback").getAsString());
    }
}
