/*
 * One class serving four roles, where owner and view are read as different types per role: a
 * Dimensions value for the queued action's size callbacks, selection params and a label when
 * building track candidates, and a player fragment with its video params when offline statuses
 * arrive. Each method casts these fields, so an instance works only in the role its constructor
 * arguments were chosen for.
 */
package app.callback;

import app.collect.ReadOnlyList;
import app.collect.ValueOrder;
import app.player6.VideoParams;
import app.core.ActionQueue;
import app.download.DownloadTracker;
import app.media.Dimensions;
import app.media.TrackGroup;
import app.offline.OfflineManager;
import app.tracks.TrackSelector;

import java.util.List;

import com.ralronia.aegis.ui.view.VdoPlayerUIFragment;

public final class TrackAction implements ActionQueue.Action, TrackSelector.Candidates.Factory, DownloadTracker.Listener, OfflineManager.StatusCallback {

    public final int kind;
    public final Object owner;
    public final Object view;

    public TrackAction(int kind, Object owner, Object view) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void invoke(Object listener) {
        // Kinds 0 to 2 report buffering start, end and update; any other kind reports the new
        // dimensions, then a size change.
        switch (this.kind) {
            case 0:
                ((ControllerCallback) listener).onBufferingStart();
                return;
            case 1:
                ((ControllerCallback) listener).onBufferingEnd();
                return;
            case 2:
                ((ControllerCallback) listener).onBufferingUpdate();
                return;
            default:
                {
                    Dimensions dimensions = (Dimensions) this.view;
                    ControllerCallback callback = (ControllerCallback) listener;
                    callback.onDimensionsChanged(dimensions);
                    int width = dimensions.width;
                    callback.onSizeChanged();
                    return;
                }
        }
    }

    @Override
    public final ReadOnlyList createTracks(int index, TrackGroup group, int[] support) {
        TrackSelector.SelectionParams params = (TrackSelector.SelectionParams) this.owner;
        String label = (String) this.view;
        ValueOrder<Integer> order = TrackSelector.VALUE_ORDER;
        com.google.common.collect.f_2.b_2 empty = com.google.common.collect.f_2.b;
        com.google.common.collect.f_2.a_2 builder = new com.google.common.collect.f_2.a_2<>();
        // One candidate per track index, in order, each taking its own support[i]; a support array
        // shorter than group.length throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < group.length; i++) {
            builder.c(new TrackSelector.CandidateTrack(index, group, i, params, support[i], label));
        }
        return builder.f();
    }

    @Override
    public final void onStatuses(List statuses) {
        VdoPlayerUIFragment fragment = (VdoPlayerUIFragment) this.owner;
        VideoParams params = (VideoParams) this.view;
        int ignored = VdoPlayerUIFragment.n0;
        // Any status leads to O(); with none, P() is called only when both credential and videoId
        // are set, and O() otherwise.
        if (!statuses.isEmpty()) {
            fragment.O();
        } else if (params.credential != null && params.videoId != null) {
            fragment.P();
        } else {
            fragment.O();
        }
    }
}
