/*
 * Holds what is needed to give up media audio focus on both newer and older Android releases. The
 * constructor keeps the listener, a weak reference to the AudioManager and the application
 * context. On API 26 and above it also builds a focus request for movie playback that asks for
 * full focus and accepts a delayed gain. abandonFocus picks between that request and the legacy
 * listener-based call by API level.
 */
package app.player5;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.ralronia.aegis.ui.view.VdoPlayerUIFragment;

import java.lang.ref.WeakReference;

public final class AudioFocusHelper {

    public final AudioManager.OnAudioFocusChangeListener focusListener;
    public final WeakReference<AudioManager> audioManager;
    /**
     * Stays null below API 26, where abandonFocus passes only the listener.
     */
    public AudioFocusRequest focusRequest;
    private final Context appContext;

    public AudioFocusHelper(Context context, VdoPlayerUIFragment.AudioFocusListener focusListener) {
        this.audioManager = new WeakReference<>((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        this.appContext = context.getApplicationContext();
        this.focusListener = focusListener;

        int sdkInt = Build.VERSION.SDK_INT;
        AudioAttributes attrs =
                new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build();
        if (sdkInt >= Build.VERSION_CODES.O) {
            this.focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(attrs)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusListener)
                    .build();
        }
    }

    public void abandonFocus() {
        AudioManager audioManager = this.audioManager.get(); // could be null
        if (audioManager == null) {
            // The application context is kept for this fallback, so a cleared weak reference still
            // yields a manager.
            audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above the request built in the constructor is passed to e1.g_2.c
            // together with the manager.
            e1.g_2.c(audioManager, focusRequest);
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
    }
}
