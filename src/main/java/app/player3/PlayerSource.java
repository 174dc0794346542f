/*
 * Pairs a media URL with mutable playback state and turns that URL into a Media3 MediaSource.
 * createMediaSource picks DASH or HLS from the URL text and builds the source over an HTTP data
 * source that carries the given user agent. It throws PlayerException for blank, invalid or
 * unsupported URLs. PlaybackInfo holds the current speed and the chosen Track for each TrackType,
 * and it sits alongside the source without taking part in its equality.
 */
package app.player3;

import android.content.Context;
import android.net.Uri;
import android.webkit.URLUtil;

import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;

import kotlin.jvm.internal.Intrinsics;

import app.player7.PlayerException;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;

import kotlin.text.StringsKt;

import tracks.TrackExtractor;


import text.TextBuilder;



/**
 * Equality and the hash depend on url alone, so playbackInfo, trackExtractor and hasPlayed never
 * change them.
 */
public final class PlayerSource {

    /**
     * The field is final, so updates go through the public speed and currentTracks fields of this
     * one instance.
     */
    public final PlaybackInfo playbackInfo;
    public boolean hasPlayed;
    public TrackExtractor trackExtractor;
    public final String url;

    public enum SourceType {
        NONE,
        HLS,
        DASH
    }

    public static final class PlaybackInfo {
        public float speed = 1.0f;
        /**
         * Keyed by track type, so at most one Track is held per type, and putting a second track
         * of the same type replaces the first.
         */
        public HashMap<Track.TrackType, Track> currentTracks = new HashMap<>();

        /**
         * The argument is ignored, so both constructors start at speed 1.0 with an empty map.
         */
        public PlaybackInfo(Object unused) {
        }

        public PlaybackInfo() {
            this(null);
        }

        public final String toString() {
            return TextBuilder.of("PlaybackInfo(speed=").append(this.speed).append(", currentTracks=").append(this.currentTracks).append(')').toString();
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PlaybackInfo)) {
                return false;
            }
            PlaybackInfo playbackInfo = (PlaybackInfo) obj;
            // Float.compare matches the floatToIntBits used in hashCode, so NaN equals NaN and 0.0
            // differs from -0.0, which keeps equals and hashCode consistent.
            if (Float.compare(this.speed, playbackInfo.speed) != 0) {
                return false;
            }
            if (!Intrinsics.areEqual(this.currentTracks, playbackInfo.currentTracks)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            // Folds the speed bits times 31 with the map's hash, the same two fields that equals
            // compares.
            int hashCode = Float.floatToIntBits(this.speed) * 31;
            return this.currentTracks.hashCode() + hashCode;
        }
    }

    public PlayerSource(String str) {
        // The url is checked for null here and is final, so hashCode can call url.hashCode without
        // its own check.
        Intrinsics.checkNotNullParameter(str, "url");
        this.url = str;
        this.playbackInfo = new PlaybackInfo(null);
    }

    /**
     * Checks run in this order: a blank url gives NO_SOURCE, then an invalid URL gives
     * INVALID_SOURCE, then a url matching neither .mpd nor .m3u8 gives UNSUPPORTED_SOURCE.
     */
    public final MediaSource createMediaSource(Context context, String str) throws PlayerException {
        Intrinsics.checkNotNullParameter(str, "userAgent");
        // Cross-protocol redirects let a request follow a redirect between http and https.
        // DefaultDataSource uses this HTTP factory for network URIs.
        DefaultHttpDataSource.Factory httpRequestBuilder = new DefaultHttpDataSource.Factory();
        httpRequestBuilder.setUserAgent(str);
        httpRequestBuilder.setAllowCrossProtocolRedirects(true);
        DefaultDataSource.Factory factory = new DefaultDataSource.Factory(context, httpRequestBuilder);
        if (StringsKt.isBlank(this.url)) {
            throw new PlayerException(PlayerException.ErrorType.NO_SOURCE);
        } else if (URLUtil.isValidUrl(this.url)) {
            SourceType sourceType;
            Uri parse = Uri.parse(this.url);
            Intrinsics.checkNotNullExpressionValue(parse, "parse(url)");
            // .mpd is tested before .m3u8 and both are plain substring checks. A url such as
            // path/a.m3u8?f=.mpd therefore becomes DASH, and the extension may appear anywhere,
            // including the query.
            if (this.url.contains(".mpd")) {
                sourceType = SourceType.DASH;
            } else {
                sourceType = this.url.contains(".m3u8") ? SourceType.HLS : SourceType.NONE;
            }
            MediaSource.Factory factory2;
            switch (sourceType) {
                case DASH:
                    factory2 = new DashMediaSource.Factory(factory);
                    break;
                case HLS:
                    factory2 = new HlsMediaSource.Factory(factory);
                    break;
                case NONE:
                    throw new PlayerException(PlayerException.ErrorType.UNSUPPORTED_SOURCE);
                // Unreachable while SourceType has exactly its three values. A new value would
                // land here unless it is given its own case.
                default:
                    throw new NoWhenBranchMatchedException();
            }
            MediaItem.Builder builder = new MediaItem.Builder();
            builder.setUri(parse);
            MediaSource mediaSource = factory2.createMediaSource(builder.build());
            Intrinsics.checkNotNullExpressionValue(mediaSource, "mediaSourceFactory.createMediaSource(fromUri(uri))");
            return mediaSource;
        } else {
            throw new PlayerException(PlayerException.ErrorType.INVALID_SOURCE);
        }
    }

    public final String toString() {
        StringBuilder builder = TextBuilder.of("Source(url=");
        builder.append(this.url);
        builder.append(')');
        return builder.toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerSource)) {
            return false;
        }
        PlayerSource playerSource = (PlayerSource) obj;
        if (!Intrinsics.areEqual(this.url, playerSource.url)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.url.hashCode();
    }
}
