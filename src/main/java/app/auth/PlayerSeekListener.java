/*
 * Moves the shared static player of AudioPlayerDialog to the bar's new position in milliseconds,
 * only when the user made the change.
 */
package app.auth;

import android.media.MediaPlayer;
import android.widget.SeekBar;

public final class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        MediaPlayer mediaPlayer = AudioPlayerDialog.mediaPlayer;
        // Ignoring changes made by code keeps progressUpdater's setProgress calls from triggering
        // seeks.
        if (mediaPlayer != null && b)
            mediaPlayer.seekTo(i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
