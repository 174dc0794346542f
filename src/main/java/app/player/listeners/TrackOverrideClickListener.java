/*
 * When a track row is clicked, replaces the player's track selection parameters with a copy that
 * adds an override for the captured track group at the track's index and enables that track's
 * type, then calls back into the adapter and dismisses its dialog. The listener holds no state
 * beyond the four values captured at construction.
 */
package app.player.listeners;

import android.view.View;

import androidx.media3.ui.PlayerControlView;

import app.callback3.EventHandler;
import app.callback3.TrackOverride;
import app.callback3.Tracks;

public final class TrackOverrideClickListener implements
        View.OnClickListener {
    /**
     * All four values are fixed at construction, so the click always acts on the track it was
     * created for.
     */
    public final PlayerControlView.k_2 adapter;
    public final EventHandler player;
    public final Tracks trackGroups;
    public final PlayerControlView.j track;

    public TrackOverrideClickListener(PlayerControlView.k_2 adapter,
                                      EventHandler player,
                                      Tracks trackGroups,
                                      PlayerControlView.j track) {
        this.adapter = adapter;
        this.player = player;
        this.trackGroups = trackGroups;
        this.track = track;
    }

    @Override
    public final void onClick(View view) {
        PlayerControlView.k_2 this$01 = this.adapter;
        EventHandler player = this.player;
        Tracks trackGroups = this.trackGroups;
        PlayerControlView.j track = this.track;
        this$01.getClass();
        // Nothing happens, not even a dismiss, unless the player reports command 29 as available.
        if (player.isCommandAvailable(29)) {
            // buildUpon copies the current parameters, the override and the enabled type are
            // added, and build produces the new set that replaces them.
            player.setTrackSelectionParameters(player.getTrackSelectionParameters()
                    .buildUpon()
                    .addOverride(new TrackOverride(trackGroups, com.google.common.collect.f_2.o(Integer.valueOf(track.b))))
                    .enableTrackType(track.a.b.c)
                    .build());
            this$01.e(track.c);
            this$01.this$0.l.dismiss();
        }
    }
}
