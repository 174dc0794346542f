package playback;

import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;

import java.util.UUID;

/**
 * Gives the DRM session manager a platform MediaDrm held at Widevine security level L3, for
 * devices or errors where L1 playback fails. The licence request itself is unchanged.
 */
public final class StreamingDrmSessionManagerFactory implements ExoMediaDrm.Provider {
    public final UUID uuid;

    public StreamingDrmSessionManagerFactory(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        try {
            FrameworkMediaDrm mediaDrm = FrameworkMediaDrm.newInstance(this.uuid);
            mediaDrm.setPropertyString("securityLevel", "L3");
            return mediaDrm;
        } catch (UnsupportedDrmException e) {
            throw new IllegalStateException(e);
        }
    }
}
