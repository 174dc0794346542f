package com.ralronia.aegis.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import playback.PlaybackController;
import player.model.TextRange;
import testsupport.Screens;

/** The player fragment makes its player on its secure video view, and refuses with 6110 before it has one. */
@RunWith(RobolectricTestRunner.class)
public class VdoPlayerSupportFragmentTest {

    @Test
    public void thePlayerComesOnceTheFragmentHasItsViewAndNotBefore() throws Exception {
        Screens.device();
        List<Object> heard = new ArrayList<>();
        PlayerHost.InitializationListener listener = new PlayerHost.InitializationListener() {
            @Override public void onInitializationSuccess(PlayerHost provider, Player player) { heard.add(player); }
            @Override public void onInitializationFailure(PlayerHost provider, TextRange error) { heard.add(error.start + " " + error.text); }
        };
        VdoPlayerSupportFragment fragment = new VdoPlayerSupportFragment();
        // not yet in a screen: no view, so no player
        fragment.initialize(listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        assertTrue(((String) heard.get(0)).startsWith("6110 "));
        assertTrue(fragment.waitingListeners.isEmpty());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.initialize(listener);
        assertTrue(heard.get(1) instanceof PlaybackController);
        assertSame(fragment.playerView, ((PlaybackController) heard.get(1)).container);
    }
}
