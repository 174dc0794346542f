package com.garritia.selmetro.app.activity.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.support.GenericFeedback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import stubserver.Store;
import testsupport.Prelims;
import testsupport.Screens;
import testsupport.TestServer;

/** Taking a test: answer, mark for review, submit; the server keeps the answers and closes the attempt. */
@RunWith(RobolectricTestRunner.class)
public class SampleQuestionTest {
    @After
    public void signOut() {
        Prelims.forget();
    }

    /** The test screen as the instructions start it in Hindi, on a device that has seen the test walkthrough before. */
    public static SampleQuestion takeMock1() throws Exception {
        return takingMock1().get();
    }

    /** The same, with the controller that finishes it as Android would. */
    public static ActivityController<SampleQuestion> takingMock1() throws Exception {
        TestInstructions instructions = Robolectric.buildActivity(TestInstructions.class, TestInstructionsTest.instructionsOfMock1()).setup().get();
        ActivityController<SampleQuestion> controller = Robolectric.buildActivity(SampleQuestion.class, startIn(instructions, instructions.btnHindi)).setup();
        Screens.waitFor(() -> SampleQuestion.questionList.size() == 5 && controller.get().sessionPresenter != null);
        return controller;
    }

    /** Starts the test from its instructions in the language of this button, on a device that has seen the walkthrough; the test screen it starts. */
    public static Intent startIn(TestInstructions instructions, android.view.View language) {
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.WALKTHROUGH_SHOWN_PT, true);
        // Every device has the automatic-time setting, which Robolectric's settings start without.
        Settings.System.putString(instructions.getContentResolver(), "auto_time", "1");
        language.performClick();
        instructions.fabStartTest.performClick();
        Intent test = shadowOf(instructions).getNextStartedActivity();
        while (!test.getComponent().getClassName().equals(SampleQuestion.class.getName())) {
            test = shadowOf(instructions).getNextStartedActivity();
        }
        return test;
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void answersAndMarksAreSubmittedToTheServer() throws Exception {
        SampleQuestion screen = takeMock1();
        Store store = TestServer.get().store();
        String member = Prelims.demo().memberId;
        assertEquals("Prelims Mock 1", screen.titleView.getText().toString());
        assertEquals("1", screen.questionNumberView.getText().toString());
        Screens.waitFor(() -> "1".equals(store.testAttempts.getOrDefault(member, Map.of()).getOrDefault("7001", Map.of()).get("status")));

        screen.findViewById(R.id.sample_question_RL_option2).performClick();
        screen.actionButton.performClick();
        assertEquals("2", screen.questionNumberView.getText().toString());
        screen.reviewButton.performClick();

        screen.submitButton.performClick();
        Dialog counts = latestDialog();
        assertEquals("1", ((TextView) counts.findViewById(R.id.sample_question_popup_no_attempted)).getText().toString());
        assertEquals("4", ((TextView) counts.findViewById(R.id.sample_question_popup_no_un_attempted)).getText().toString());
        assertEquals("1", ((TextView) counts.findViewById(R.id.sample_question_popup_no_marked_but_un_attempted)).getText().toString());
        counts.findViewById(R.id.sample_question_popup_button_submit).performClick();
        latestDialog().findViewById(R.id.sample_question_popup_yes).performClick();

        Screens.waitFor(() -> "4".equals(store.testAttempts.get(member).get("7001").get("status")));
        Map<String, Map<String, String>> kept = store.testAnswers.get(member).get("7001");
        assertEquals("b", kept.get("70011").get("answer"));
        assertEquals("1", kept.get("70012").get("flag"));
        Screens.waitFor(() -> latestDialog().findViewById(R.id.sample_question_button_ok) != null && latestDialog().isShowing());
        latestDialog().findViewById(R.id.sample_question_button_ok).performClick();
        Intent feedback = shadowOf(screen).getNextStartedActivity();
        assertEquals(GenericFeedback.class.getName(), feedback.getComponent().getClassName());
        assertEquals("7001", feedback.getStringExtra("TID"));
    }
}
