package com.garritia.selmetro.app.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garritia.selmetro.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Prelims;
import testsupport.Screens;

/** The instructions of a bilingual test: no start without a language, then the test in the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class TestInstructionsTest {
    @After
    public void signOut() {
        Prelims.forget();
    }

    /** The instructions as the test screen's Take test button opens them. */
    public static Intent instructionsOfMock1() throws Exception {
        StartTest start = Robolectric.buildActivity(StartTest.class, Prelims.startTestOfMock1()).setup().get();
        Screens.waitFor(() -> start.actionButton.getVisibility() == View.VISIBLE && start.actionButton.isEnabled());
        start.actionButton.performClick();
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void theTestStartsOnlyOnceALanguageIsChosen() throws Exception {
        TestInstructions screen = Robolectric.buildActivity(TestInstructions.class, instructionsOfMock1()).setup().get();
        assertEquals("Time : 20 mins", screen.tvDuration.getText().toString());
        assertEquals("Marks : 10", screen.tvTotalMarks.getText().toString());
        assertEquals(View.VISIBLE, screen.cvTestLanguage.getVisibility());

        shadowOf(screen).clearNextStartedActivities();
        screen.fabStartTest.performClick();
        assertEquals(View.VISIBLE, screen.tvLanguageWarning.getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.btnHindi.performClick();
        screen.fabStartTest.performClick();
        Intent test = shadowOf(screen).getNextStartedActivity();
        assertEquals(SampleQuestion.class.getName(), test.getComponent().getClassName());
        assertEquals("Hindi", test.getStringExtra("selected_language"));
        assertEquals("English and Hindi", test.getStringExtra("test_language"));
        assertEquals("7001", test.getStringExtra("TEST_ID"));
        assertEquals("00:20:00", test.getStringExtra("DURATION"));
        assertEquals(View.INVISIBLE, screen.tvLanguageWarning.getVisibility());
    }
}
