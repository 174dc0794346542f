package com.ralronia.aegis.cast.internal;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.ralronia.aegis.R;
import com.ralronia.aegis.ui.view.VdoPlayerUIFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;

/**
 * Cast: the player screen's cast view opens the expanded controls only for media playing on a
 * receiver. No cast device is ever found here, so there is none.
 */
@RunWith(RobolectricTestRunner.class)
public class CastControlsTest {

    @Test
    public void withNoCastSessionTheCastViewOpensNothingAndTheExpandedControlsCloseAtOnce() throws Exception {
        Screens.device();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VdoPlayerUIFragment screen = new VdoPlayerUIFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        screen.castConnectView.findViewById(R.id.container_all).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());

        // Opened as the cast view opens it, the screen finds no receiver's media and closes.
        CustomExpandedControlsActivity controls = Robolectric.buildActivity(CustomExpandedControlsActivity.class,
                new Intent(host, CustomExpandedControlsActivity.class)).setup().get();
        assertTrue(controls.isFinishing());
        // Its chapters button then has no chapters to list.
        controls.findViewById(R.id.iv_chapters).performClick();
        assertTrue(controls.getSupportFragmentManager().getFragments().isEmpty());
    }
}
