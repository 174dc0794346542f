package com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.instruction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.test.SampleQuestion;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.onboarding.IxlaliaIntentData;
import testsupport.Ixlalia;
import testsupport.Screens;
import testsupport.TestServer;

/** A personalised test not yet taken: its card opens the instructions, whose start resumes it in the test screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class IxlaliaTestInstructionTest {
    @After
    public void forget() {
        Ixlalia.forget();
    }

    /** The instructions of the demo member's new test 7101, as its card in the list opens them. */
    public static IxlaliaTestInstruction instructionsOfANewTest() throws Exception {
        Ixlalia.registeredWithANewTest("7101", "Ancient India drill");
        Intent opened = Ixlalia.tapTest("Ancient India drill");
        assertEquals(IxlaliaTestInstruction.class.getName(), opened.getComponent().getClassName());
        IxlaliaTestInstruction screen = Robolectric.buildActivity(IxlaliaTestInstruction.class, opened).setup().get();
        Screens.waitFor(() -> shadowOf(screen.webView).getLastLoadDataWithBaseURL() != null);
        return screen;
    }

    @Test
    public void aNewTestsCardShowsTheServersInstructionsAndStartResumesItInTheTestScreenOnceOnline() throws Exception {
        IxlaliaTestInstruction screen = instructionsOfANewTest();
        String shown = shadowOf(screen.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("Each question has one right answer"));
        // the card knows no question count: the label is hidden
        assertEquals(View.INVISIBLE, screen.questionCountText.getVisibility());
        assertEquals("Duration : 07 mins", screen.durationText.getText().toString());
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // what the screens before asked for (permissions)
        }

        // offline, start stays on the instructions
        android.net.ConnectivityManager network = screen.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        screen.startTestButton.performClick();
        assertEquals(screen.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        shadowOf(network).setActiveNetworkInfo(online);
        screen.startTestButton.performClick();
        Intent test = shadowOf(screen).getNextStartedActivity();
        assertEquals(SampleQuestion.class.getName(), test.getComponent().getClassName());
        assertEquals(TestServer.get().store().userByEmail("demo@example.com").memberId, test.getStringExtra("MEMBER_ID"));
        assertEquals("7101", test.getStringExtra("TEST_ID"));
        assertEquals("Ancient India drill", test.getStringExtra("TEST_NAME"));
        IxlaliaIntentData data = test.getParcelableExtra("IXLALIA_CREATE_TEST_DATA");
        assertTrue(data.caseResume);
        assertTrue(screen.isFinishing());
    }
}
