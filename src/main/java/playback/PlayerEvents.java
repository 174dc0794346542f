/*
 * Extends the player control contract with nested types used to configure and observe playback.
 * These are empty listener marker interfaces, a start and end TimeRange in milliseconds, and the
 * immutable SourceConfig that describes one source, plus a release3 call.
 */
package playback;

import app.integrity.IntegrityResult;
import app.player6.VideoParams;
import app.player.PlayerControl;
import player.model.Track;

public interface PlayerEvents extends PlayerControl {

    interface EventListener {
    }

    final class TimeRange {
        public final long startMs;
        public final long endMs;


        /**
         * The no-argument range runs from 0 to 0 ms.
         */
        public TimeRange() {
            this.startMs = 0L;
            this.endMs = 0L;
        }

        public TimeRange(long startMs, long endMs) {
            this.startMs = startMs;
            this.endMs = endMs;
        }
    }

    final class SourceConfig {
        public final VideoParams wrappedParams;
        public final String mimeType;
        /**
         * Holds a media3 offline Download, whatever its name suggests.
         */
        public final androidx.media3.exoplayer.offline.Download drmConfig;
        public final boolean autoPlay;
        public final boolean muted;
        public final float volume;
        public final boolean looping;
        public final Track[] tracks;
        public final String url;
        public final String title;
        public final IntegrityResult keyParams;
        public final int width;
        public final String language;

        /**
         * Parameter order differs from field order: w sets width and lang sets language, so
         * positional calls must follow this signature.
         */
        public SourceConfig(VideoParams wrappedParams, String url, IntegrityResult keyParams, int w, String lang, Track[] tracks, String title, String mimeType, androidx.media3.exoplayer.offline.Download drmConfig,
                     boolean autoPlay, boolean muted, float volume, boolean looping) {


            this.wrappedParams = wrappedParams;
            this.url = url;
            this.keyParams = keyParams;
            this.width = w;
            this.title = title;
            this.tracks = tracks;
            this.language = lang;
            this.mimeType = mimeType;
            this.drmConfig = drmConfig;
            this.autoPlay = autoPlay;
            this.muted = muted;
            this.volume = volume;
            this.looping = looping;
        }
    }

    interface ProgressListener {
    }

    void release3();
}
