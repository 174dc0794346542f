package com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.test.SampleQuestion;
import com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.IxlaliaContainer;
import com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.instruction.IxlaliaTestInstruction;
import com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.instruction.IxlaliaTestInstructionTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api2.DatabaseHelper;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import test.create.CreateTestModel;
import testsupport.Ixlalia;
import testsupport.Screens;
import testsupport.TestServer;
import stubserver.Store;

/** A personalised test taken to the end: the server scores it and its result page offers a similar test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class IxlaliaResultActivityTest {
    @After
    public void forget() {
        Ixlalia.forget();
    }

    /** The demo member's new test 7101 in the test screen, as the start of its instructions opens it. */
    private static SampleQuestion takeTheNewTest() throws Exception {
        IxlaliaTestInstruction instructions = IxlaliaTestInstructionTest.instructionsOfANewTest();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.WALKTHROUGH_SHOWN_PT, true);
        // Every device has the automatic-time setting, which Robolectric's settings start without.
        Settings.System.putString(instructions.getContentResolver(), "auto_time", "1");
        instructions.startTestButton.performClick();
        SampleQuestion test = Robolectric.buildActivity(SampleQuestion.class, shadowOf(instructions).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> SampleQuestion.questionList.size() == 5 && test.sessionPresenter != null);
        return test;
    }

    private static void submit(SampleQuestion test) {
        test.submitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sample_question_popup_button_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sample_question_popup_yes).performClick();
    }

    @Test
    public void aSubmittedTestOpensItsResultPageWhoseButtonStartsASimilarTest() throws Exception {
        SampleQuestion test = takeTheNewTest();
        // the first two answered right, the third wrong, the rest left
        test.findViewById(R.id.sample_question_RL_option1).performClick();
        test.actionButton.performClick();
        test.findViewById(R.id.sample_question_RL_option2).performClick();
        test.actionButton.performClick();
        test.findViewById(R.id.sample_question_RL_option1).performClick();
        test.actionButton.performClick();
        submit(test);

        Intent result = Screens.nextStarted(test);
        assertEquals(IxlaliaResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("7101", result.getStringExtra("test_id"));
        IxlaliaResultActivity page = Robolectric.buildActivity(IxlaliaResultActivity.class, result).setup().get();
        WebView web = page.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(result.getStringExtra("ixlalia_result_url") + "test_id=7101&session_id=" + DatabaseHelper.getUser().get("session_id"), url);
        String html = fetch(url);
        assertTrue(html, html.contains("Score: 40.0 %, correct 2 of 5"));

        // back leads to the list of tests
        page.onBackPressed();
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(IxlaliaContainer.class.getName(), list.getComponent().getClassName());
        assertNull(list.getStringExtra("route"));

        // the page's button hands the test's choices back as its script does
        String choices = html.substring(html.indexOf("JSON.stringify(") + 15, html.indexOf("))'>"));
        page = Robolectric.buildActivity(IxlaliaResultActivity.class, result).setup().get();
        web = page.findViewById(R.id.webView);
        ((IxlaliaResultActivity.JsBridge) shadowOf(web).getJavascriptInterface("Android")).callBackData(choices);
        Intent again = shadowOf(page).getNextStartedActivity();
        assertEquals(IxlaliaContainer.class.getName(), again.getComponent().getClassName());
        assertEquals("create_your_personalized_test", again.getStringExtra("route"));
        CreateTestModel model = again.getParcelableExtra("test_data");
        assertEquals("History", model.getSubjectList().get(0).getSubjectName());
        assertEquals(2, model.getTopicArr().size());
        assertEquals(5, model.getNoOfQuestion().getId());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aTestSubmittedMeanwhileFromAnotherDeviceIsRefusedAndTheTestScreenStays() throws Exception {
        SampleQuestion test = takeTheNewTest();
        Store store = TestServer.get().store();
        store.ixlaliaTests.get(store.userByEmail("demo@example.com").memberId).get(0).getAsJsonObject().addProperty("status", 2);
        submit(test);
        Screens.waitFor(() -> "Error while submitting test".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Screens.nextStarted(test));
        assertFalse(test.isFinishing());
    }

    private static String fetch(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
