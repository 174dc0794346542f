package com.garritia.selmetro.app.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import app.auth.AudioPlayerDialog;

/**
 * Media-button receiver for the audio player dialog: a headset hook or play/pause press toggles
 * the dialog's play button while the dialog is showing.
 */
public class HeadsetHookReceiver extends BroadcastReceiver {
    public static AudioPlayerDialog playerDialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) return;
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) return;
        int code = event.getKeyCode();
        if ((code == KeyEvent.KEYCODE_HEADSETHOOK || code == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) && playerDialog != null) {
            playerDialog.playButton.performClick();
        }
    }
}
