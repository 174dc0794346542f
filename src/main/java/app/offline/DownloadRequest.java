/*
 * Holds, in final fields, everything one offline download needs: the video, its manifest and
 * license URLs, auth data, display details, the media description and the chosen track positions.
 * Equality and hashing cover all fifteen fields, with trackIndices compared by content, so two
 * requests built from the same values match as map or set keys.
 */
package app.offline;

import java.util.Arrays;
import java.util.Objects;

import player.model.MediaSource;

public final class DownloadRequest {
    public final String videoId;
    public final String playbackInfo;
    public final String dashOptions;
    public final String manifestUrl, licenseUrl;
    public final String serverUrl;
    /**
     * Set to true by the constructor, so every request has it true; OfflineDownloader passes it to
     * LicenseFetcher as the fallback flag.
     */
    public final boolean enabled;
    public final String authJson;
    public final String videoToken, cookie;
    public final String title, description, posterUrl;
    public final MediaSource mediaInfo;
    /**
     * Stored as given, not copied, so changing its contents later changes the results of equals
     * and hashCode; don't mutate it while the request is used as a key.
     */
    public final int[] trackIndices;

    /**
     * serverUrl comes last here although it is declared earlier. videoId and playbackInfo must be
     * non-null because equals and hashCode call methods on them directly; any other argument may
     * be null.
     */
    public DownloadRequest(
            String videoId,
    String playbackInfo,
    String dashOptions,
    String manifestUrl,
    String licenseUrl,
    String authJson,
    String videoToken,
    String cookie,
    String title,
    String description,
    String posterUrl,
    MediaSource mediaInfo,
    int[] trackIndices,
    String serverUrl
    ) {
        this.videoId    = videoId;
        this.playbackInfo = playbackInfo;
        this.dashOptions  = dashOptions;
        this.manifestUrl  = manifestUrl;
        this.licenseUrl   = licenseUrl;
        this.authJson     = authJson;
        this.videoToken   = videoToken;
        this.cookie       = cookie;
        this.title        = title;
        this.description  = description;
        this.posterUrl    = posterUrl;
        this.mediaInfo    = mediaInfo;
        this.trackIndices = trackIndices;
        this.serverUrl    = serverUrl;
        enabled           = true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;

        DownloadRequest other = (DownloadRequest) obj;
        if (!videoId.equals(other.videoId))
            return false;
        if (!playbackInfo.equals(other.playbackInfo))
            return false;
        if (!Objects.equals(dashOptions, other.dashOptions))
            return false;
        if (!Objects.equals(manifestUrl, other.manifestUrl))
            return false;
        if (!Objects.equals(licenseUrl, other.licenseUrl))
            return false;
        if (!Objects.equals(serverUrl, other.serverUrl))
            return false;
        if (!Objects.equals(enabled, other.enabled))
            return false;
        if (!Objects.equals(authJson, other.authJson))
            return false;
        if (!Objects.equals(videoToken, other.videoToken))
            return false;
        if (!Objects.equals(cookie, other.cookie))
            return false;
        if (!Objects.equals(title, other.title))
            return false;
        if (!Objects.equals(description, other.description))
            return false;
        if (!Objects.equals(posterUrl, other.posterUrl))
            return false;
        if (!Objects.equals(mediaInfo, other.mediaInfo))
            return false;
        // Arrays.equals compares element by element and treats two null arrays as equal.
        return Arrays.equals(trackIndices, other.trackIndices);
    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals checks with the usual multiplier of 31, so equal
        // requests give equal hashes; a null field adds 0 and enabled adds 1 or 0.
        int hash = videoId.hashCode();
        hash = hash * 31 + playbackInfo.hashCode();
        hash = hash * 31 + (dashOptions != null ? dashOptions.hashCode() : 0);
        hash = hash * 31 + (manifestUrl != null ? manifestUrl.hashCode() : 0);
        hash = hash * 31 + (licenseUrl != null ? licenseUrl.hashCode() : 0);
        hash = hash * 31 + (authJson != null ? authJson.hashCode() : 0);
        hash = hash * 31 + (videoToken != null ? videoToken.hashCode() : 0);
        hash = hash * 31 + (cookie != null ? cookie.hashCode() : 0);
        hash = hash * 31 + (title != null ? title.hashCode() : 0);
        hash = hash * 31 + (description != null ? description.hashCode() : 0);
        hash = hash * 31 + (posterUrl != null ? posterUrl.hashCode() : 0);
        hash = hash * 31 + (mediaInfo != null ? mediaInfo.hashCode() : 0);
        hash = hash * 31 + (serverUrl != null ? serverUrl.hashCode() : 0);
        hash = hash * 31 + (enabled ? 1 : 0);
        hash = hash * 31 + Arrays.hashCode(trackIndices);
        return hash;
    }

}
