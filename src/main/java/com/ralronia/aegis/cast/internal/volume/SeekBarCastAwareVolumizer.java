package com.ralronia.aegis.cast.internal.volume;

import android.content.Context;
import android.widget.SeekBar;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;

import renrimex.RenriMexController;
import renrimex.VolumeController;

/**
 * Binds the cast volume dialog's seek bar to the cast session's volume while the host is started.
 */
public final class SeekBarCastAwareVolumizer implements DefaultLifecycleObserver, VolumeController.VolumeListener, SeekBar.OnSeekBarChangeListener {
    public final Context context;
    public final SessionManager sessionManager;
    public final SeekBar seekBar;
    public VolumeController controller;

    public SeekBarCastAwareVolumizer(Context context, SessionManager sessionManager, SeekBar seekBar) {
        this.context = context;
        this.sessionManager = sessionManager;
        this.seekBar = seekBar;
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        CastSession session = sessionManager.getCurrentCastSession();
        if (session != null && controller == null) {
            controller = new RenriMexController(session, this);
            controller.start();
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        if (controller != null) {
            controller.stop();
            controller = null;
        }
    }

    public void showVolume(int volume, int max) {
        seekBar.setMax(max);
        seekBar.setProgress(volume);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && controller != null) {
            controller.setVolume(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
