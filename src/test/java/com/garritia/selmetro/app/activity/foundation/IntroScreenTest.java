package com.garritia.selmetro.app.activity.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;

/** The first-launch intro as the launcher opens it: its pages, and where Next and Skip lead. */
@RunWith(RobolectricTestRunner.class)
public class IntroScreenTest {
    private static IntroScreen open(Context context) {
        return Robolectric.buildActivity(IntroScreen.class, new Intent(context, IntroScreen.class)).setup().get();
    }

    @Test
    public void skipGoesHomeAtOnceAndNextWalksThePagesThenLaunchesHome() {
        Context context = Screens.device();
        IntroScreen skipped = open(context);
        skipped.skipButton.performClick();
        assertEquals(HomeScreen.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skipped.isFinishing());

        IntroScreen intro = open(context);
        assertEquals(5, intro.viewPager.getAdapter().getCount());
        assertEquals(5, intro.dotsLayout.getChildCount());
        for (int page = 1; page < 5; page++) {
            intro.nextButton.performClick();
            assertEquals(page, intro.viewPager.getCurrentItem());
        }
        assertEquals("Launch App", intro.nextButton.getText().toString());
        assertEquals(View.INVISIBLE, intro.skipButton.getVisibility());
        intro.nextButton.performClick();
        Intent home = shadowOf(intro).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(intro.isFinishing());
    }
}
