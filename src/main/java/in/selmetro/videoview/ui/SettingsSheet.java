/*
 * Shows a bottom sheet with the current source's video tracks, one per frame height, and a
 * vertical seek bar for playback speed. The constructor reads the source once from the supplied
 * provider, hands the deduplicated tracks to a TrackAdapter, and sets the bar from the current
 * speed. Bar changes made by touch become a speed in tenths that is passed to the callbacks'
 * setVolume. onTouch keeps the sheet from claiming drags on the bar, and track changes go on to
 * the callbacks.
 */
package in.selmetro.videoview.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.track.TrackAdapter;
import androidx.media3.common.Format;
import tracks.TrackExtractor;
import app.player3.PlayerSource;
import app.player3.Track;
import app.player2.PlaybackListener;
import app.player2.VolumeListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garritia.selmetro.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsSheet extends BottomSheetDialog implements SeekBar.OnSeekBarChangeListener, PlaybackListener, View.OnTouchListener{

    public RecyclerView recyclerView;
    public TextView playbackSpeedText;
    public VerticalSeekBar seekBar;
    /**
     * Receives both the chosen speed and the track changes; the sheet only forwards to it.
     */
    public final VolumeListener callbacks;

    public SettingsSheet(Context context, VolumeListener _callbacks, boolean hidePlaybackSpeed, Function0<PlayerSource> trackProvider) {
        super(context);

        callbacks = _callbacks;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The parent is used only for layout parameters, because the view is attached later by
        // setContentView.
        View view = layoutInflater.inflate(R.layout.settings_sheet, (ViewGroup) findViewById(android.R.id.content), false);
        seekBar = view.findViewById(R.id.seek_bar);
        seekBar.incrementProgressBy(1);
        playbackSpeedText = view.findViewById(R.id.playback_speed);
        recyclerView = view.findViewById(R.id.recycler_view);

        if (hidePlaybackSpeed) {
            view.<LinearLayout>findViewById(R.id.ll_playback_speed).setVisibility(View.GONE);
            view.findViewById(com.ralronia.aegis.R.id.divider).setVisibility(View.GONE);
        }

        PlayerSource source = trackProvider.invoke();
        TrackExtractor trackGroups = source.trackExtractor;
        ArrayList<Track> allVideoTracks;
        // Without an extractor there is no track list, and the adapter setup below is skipped.
        if (trackGroups != null) {
            allVideoTracks = (ArrayList<Track>) ((HashMap<?, ?>) trackGroups.trackMap).get(Track.TrackType.VIDEO);
        } else {
            allVideoTracks = null;
        }

        ArrayList<Track> videoTracks = null;
        if (allVideoTracks != null) {
            // keep only the first track of each format height
            videoTracks = new ArrayList<>();
            // For heights 1080, 720, 1080 this keeps the first 1080 and the 720. Tracks with no
            // format compare equal as null heights, so only the first of them is kept.
            for (Track track : allVideoTracks) {
                boolean isNewHeight = true;
                for (Track addedTrack : videoTracks) {
                    Format trackFormat = track.getFormat();
                    Integer height = trackFormat != null ? Integer.valueOf(trackFormat.height) : null;
                    Format addedFormat = addedTrack.getFormat();
                    if (Intrinsics.areEqual(height, addedFormat != null ? Integer.valueOf(addedFormat.height) : null)) {
                        isNewHeight = false;
                        break;
                    }
                }
                if (isNewHeight) {
                    videoTracks.add(track);
                }
            }
        }

        if (videoTracks != null) {
            recyclerView.setAdapter(new TrackAdapter(videoTracks, this, source.playbackInfo.currentTracks.get(Track.TrackType.VIDEO)));
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        float speed = source.playbackInfo.speed;
        playbackSpeedText.setText(context.getString(R.string.playback_speed_number, speed));
        // A speed of 1.5 becomes progress 15. This runs before the listener is attached, so it
        // does not reach onProgressChanged.
        seekBar.setProgress((int) (speed * 10));

        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setOnTouchListener(this);

        setContentView(view);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromTouch) {
        // Programmatic changes arrive with fromTouch false and are ignored, so only a drag sends a
        // new speed.
        if(!fromTouch || i < 0 || !Intrinsics.areEqual(seekBar, this.seekBar)) {
            return;
        }
        // The vertical bar can report a value above the maximum when a drag passes its top edge,
        // and 0 at its bottom; both are dropped, so a speed of 0 is never sent.
        if (i > this.seekBar.getMax() || i <= 0) {
            return;
        }

        // progress is stored in tenths of the playback speed
        float value = i / 10.0f;

        playbackSpeedText.setText(getContext().getString(R.string.playback_speed_number, value));
        // Progress 15 gives 1.5, which is shown in the label and passed to setVolume as the speed.
        callbacks.setVolume(value);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Intrinsics.checkNotNull(v);

        if (v.getId() == R.id.seek_bar) {
            Intrinsics.checkNotNull(event);

            // keep the bottom sheet from stealing the drag while the seek bar is touched
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false lets the seek bar's own onTouchEvent still handle the event.
        return false;
    }

    @Override
    public void onStateChanged(Track track) {
        callbacks.onStateChanged(track);
    }
}
