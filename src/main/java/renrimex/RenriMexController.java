/*
 * Maps a Cast session's 0 to 1 volume onto a 0 to 20 scale for a seek-bar volumizer. start shows
 * the current level and subscribes to changes, setVolume converts back, and stop unsubscribes.
 */
package renrimex;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.framework.CastSession;
import com.ralronia.aegis.cast.internal.volume.SeekBarCastAwareVolumizer;

public final class RenriMexController extends VolumeController {
    public final CastSession session;
    public final Cast.Listener castListener;
    public final double volumeStep = 0.05d;
    public final int maxVolume = 20;

    public RenriMexController(CastSession session, VolumeListener volumeListener) {
        super(volumeListener);
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(volumeListener, "listener");
        this.session = session;
        this.castListener = new Cast.Listener() {
            @Override
            public void onVolumeChanged() {
                // The listener must be a SeekBarCastAwareVolumizer, otherwise this cast throws
                // when a volume change arrives.
                VolumeListener volumeListener2 = RenriMexController.this.listener;
                // The division truncates, e.g. a session volume of 0.37 gives 7.4 and shows as
                // step 7 of 20.
                int volume = (int) (RenriMexController.this.session.getVolume() / volumeStep);
                int max = RenriMexController.this.maxVolume;
                ((SeekBarCastAwareVolumizer) volumeListener2).showVolume(volume, max);
            }
        };
    }

    @Override
    public void start() {
        VolumeListener volumeListener = this.listener;
        int volume = (int) (this.session.getVolume() / volumeStep);
        int max = this.maxVolume;
        ((SeekBarCastAwareVolumizer) volumeListener).showVolume(volume, max);
        this.session.addCastListener(this.castListener);
    }

    @Override
    public void setVolume(int i) {
        // Step 7 sends 7 times 0.05, about 0.35, back to the session.
        this.session.setVolume(((double) i) * this.volumeStep);
    }

    @Override
    public void stop() {
        this.session.removeCastListener(this.castListener);
    }
}
