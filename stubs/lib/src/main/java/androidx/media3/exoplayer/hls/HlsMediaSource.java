package androidx.media3.exoplayer.hls;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * Stands in for media3's HLS source (media3-exoplayer-hls, not served here). HLS cannot be played
 * without it, so the factory refuses every item; the player reports that as a start failure.
 */
public final class HlsMediaSource {
    private HlsMediaSource() {
    }

    public static final class Factory {
        public final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public MediaSource createMediaSource(MediaItem mediaItem) {
            throw new IllegalStateException("HLS playback is not available: " + mediaItem.mediaId);
        }
    }
}
