package app.offline;

import java.util.ArrayList;

import player.model.Caption;
import player.model.Chapter;
import player.model.MediaSource;
import player.model.Track;

/**
 * What ManifestCallback learns about one video for an offline download: its tracks, the manifest
 * and license urls, the license token parameters, poster, captions, chapters and the meta json.
 */
public final class DownloadConfig {
    public final String videoId;
    public final MediaSource source;
    public final Track[] tracks;
    public final String manifestUrl;
    public final String sessionId;
    public final String posterUrl;
    public final String licenseUrl;
    public final String licenseToken;
    public final ArrayList<Caption> captions;
    public final ArrayList<Chapter> chapters;
    public final String meta;

    public DownloadConfig(String videoId, MediaSource source, Track[] tracks, String manifestUrl, String sessionId,
            String posterUrl, String licenseUrl, String licenseToken, ArrayList<Caption> captions,
            ArrayList<Chapter> chapters, String meta) {
        this.videoId = videoId;
        this.source = source;
        this.tracks = tracks;
        this.manifestUrl = manifestUrl;
        this.sessionId = sessionId;
        this.posterUrl = posterUrl;
        this.licenseUrl = licenseUrl;
        this.licenseToken = licenseToken;
        this.captions = captions;
        this.chapters = chapters;
        this.meta = meta;
    }
}
