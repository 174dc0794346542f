/*
 * Base for volume controllers: it holds a non-null listener checked at construction and declares
 * start, setVolume and stop for subclasses to implement.
 */
package renrimex;

import kotlin.jvm.internal.Intrinsics;

public abstract class VolumeController {
    public final VolumeListener listener;

    public interface VolumeListener {
    }

    public abstract void setVolume(int i);

    public abstract void start();

    public abstract void stop();

    public VolumeController(VolumeListener volumeListener) {
        Intrinsics.checkNotNullParameter(volumeListener, "volumeListener");
        this.listener = volumeListener;
    }
}
