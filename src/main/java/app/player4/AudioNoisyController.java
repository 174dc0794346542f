/*
 * Watches for the audio-becoming-noisy broadcast and forwards it to the listener's owner through
 * applyPlayState on the given handler's thread. onReceive only posts the receiver itself to the
 * handler, and the call is made later in run. run checks isRegistered again, so a broadcast
 * already queued when unregister runs is dropped.
 */
package app.player4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public final class AudioNoisyController
{
    public boolean isRegistered;
    public final Context context;
    public final NoisyReceiver receiver;

    public AudioNoisyController(final Context context, final Handler handler, final TokenSuccessHandler.Listener listener) {
        // The application context is kept, so the receiver is not tied to the lifetime of the
        // context that was passed in.
        this.context = context.getApplicationContext();
        this.receiver = new NoisyReceiver(handler, listener);
    }

    public final void unregister() {
        // The flag keeps unregisterReceiver from being called on a receiver that is not
        // registered, which Android rejects with IllegalArgumentException.
        if (this.isRegistered) {
            this.context.unregisterReceiver(this.receiver);
            this.isRegistered = false;
        }
    }

    public final class NoisyReceiver extends BroadcastReceiver implements Runnable
    {
        public final Handler handler;
        public final NoisyCallback listener;

        public NoisyReceiver(final Handler handler, final TokenSuccessHandler.Listener listener) {
            this.handler = handler;
            this.listener = listener;
        }

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                this.handler.post((Runnable)this);
            }
        }

        @Override
        public final void run() {
            if (AudioNoisyController.this.isRegistered) {
                ((TokenSuccessHandler.Listener)this.listener).owner.applyPlayState(-1, 3, false);
            }
        }
    }

    public interface NoisyCallback {
    }
}
