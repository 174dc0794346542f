/*
 * Plays an HLS stream whose address comes from a metadata endpoint rather than from the session
 * itself. onSessionReady parses caption tracks and player options from the session metadata, then
 * posts fetchMeta to a per-instance network thread. fetchMeta GETs the endpoint and Base64-decodes
 * the JSON reply into sourceUrl and the media fields. It stores reply cookies in the shared
 * CookieManager, then signals the player handler with message 2 on success or message 1 carrying a
 * LoadError on failure. createMediaSource needs that success first, since it builds the HLS source
 * from sourceUrl and merges one WebVTT side source per caption track; toErrorInfo maps playback
 * exceptions to LoadError codes.
 */
package playback;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.ParserException;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.Assertions;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MergingMediaSource;
import androidx.media3.exoplayer.source.SingleSampleMediaSource;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;

import app.player.config.ErrorMessages;
import app.player.config.MetaParser;
import app.player.util.PlayerUtils;
import download.DownloadStatus;
import lombok.SneakyThrows;
import player.model.Caption;
import player.model.PlayerOption;
import ralronia.AegisUtils;
import player.session.PlaybackSession;
import wordcloud.WordSpec;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hls player
 */

public final class HlsPlayer extends PlayerBase {

    /**
     * Shared by all instances and installed as the process-wide default cookie handler in
     * onSessionReady only when no default exists yet, so cookies from the metadata reply become
     * visible to later HttpURLConnection requests, which consult the default handler.
     */
    public static final CookieManager cookieManager = new CookieManager();
    static {
        // Accepts only cookies whose domain matches the host that was actually requested.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Decoded metadata JSON from the last successful fetchMeta; null before the first fetch and
     * again after stop.
     */
    public String metaJson;
    /**
     * HLS playlist URI read from the metadata "url" key; createMediaSource parses it, so it must
     * be set before that call.
     */
    public String sourceUrl;

    public final HandlerThread networkThread;
    public final Handler networkHandler;

    /**
     * Each instance starts its own network thread here, and it stays alive until destroy quits
     * it.
     */
    public HlsPlayer(Context context, SurfaceView surfaceView, PlaybackSession session) {
        super(context, surfaceView, session);

        networkThread = new HandlerThread("PlayerHls:NetworkThread");
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        networkThread.start();
        // The handler is bound to the new thread's looper, so anything posted to it, such as
        // fetchMeta, runs off the caller's thread and in posting order.
        networkHandler = new Handler(networkThread.getLooper());
    }

    @Override
    public final void onSessionReady(final AnimationHelper.SessionState sourceConfig) {
        try {
            // Cleared first so tracks from an earlier session never mix with this one; captions
            // are parsed only for non-live sources or when forceLocal is set, so a live stream
            // otherwise plays without side captions.
            tracks.clear();
            if (!sourceConfig.videoParams.isLive || sourceConfig.forceLocal) {
                MetaParser metaParser = new MetaParser(sourceConfig.metadata);
                metaParser.parseCaptions(tracks);
            }
        } catch (Exception e) {
            // A parsing failure is not rethrown; tracks keeps whatever was added before the
            // failure and setup continues.
            Log.getStackTraceString(e);
        }

        // The shared manager is installed only when no default exists, so a handler already
        // installed elsewhere is kept.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(cookieManager);
        }

        try {
            // Options come from the same metadata plus the video extras; for a download the scrub
            // path from DownloadStatus is passed, otherwise an empty string.
            config = new MetaParser(sourceConfig.metadata).parseVideo(sourceConfig.videoParams.extras, sourceConfig.downloadItem != null ? DownloadStatus.readScrubPath(sourceConfig.downloadItem) : "");
        } catch (Exception e) {
            Log.getStackTraceString(e);
            // Any parse failure falls back to default options so that setup can still go on to
            // fetch the metadata.
            config = new PlayerOption();
        }

        // fetchMeta does blocking network I/O, so it runs on the network thread; any exception it
        // throws, including JSON, number and I/O failures passed through undeclared by
        // @SneakyThrows, ends here as error 5120 on message 1 with response code -1.
        networkHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchMeta(sourceConfig.metadata);
                } catch (Exception e) {
                    ErrorInfo errorInfo = new ErrorInfo("metaError", -1, null, Log.getStackTraceString(e));
                    handler.obtainMessage(1, new LoadError(5120, ErrorMessages.getErrorMessage(5120), errorInfo)).sendToTarget();
                }
            }
        });
    }

    @Override
    public final void prepareOffline() {
    }

    /**
     * Fetches metadata by appending the given value as is to the base URL from the system property
     * app.playerHlsUrl or its default. Only status 200 counts as success; any other status,
     * including other 2xx codes, is read from the error stream and reported as a LoadError on
     * message 1. Checked exceptions escape undeclared and are caught by the posting runnable.
     */
    @SneakyThrows
    public final void fetchMeta(String o) {
        String uriString = System.getProperty("app.playerHlsUrl", "https://meta.example/a/?p=hls&o=") + o;
        URL url = new URL(uriString);

        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("GET");
        // getResponseCode sends the request and throws IOException when no connection can be made,
        // which the runnable then reports as 5120.
        int code = urlConnection.getResponseCode();
        String val;

        if (code == HttpURLConnection.HTTP_OK) {
            // read the response
            BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder response = new StringBuilder();
            try {
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
            } finally {
                in.close();
            }

            String b = response.toString();
            // The body is Base64 text; joining its lines without separators drops the line breaks
            // before decoding, and the decoded bytes are read in the platform default charset.
            metaJson = new String(Base64.decode(b, Base64.DEFAULT));

            JSONObject jResponse = new JSONObject(metaJson);
            // "url", "id", "title" and "duration" are required; a missing key throws JSONException
            // out of this method, and the network thread's runnable reports error 5120.
            sourceUrl = jResponse.getString("url");
            mediaId = jResponse.getString("id");
            contentKey = jResponse.getString("title");
            // description is optional; when it is absent, contentUrl becomes the literal "NA".
            val = jResponse.has("description") ? jResponse.getString("description") : "NA";
            contentUrl = val;

            // The duration must be a whole-number string: "90" gives 90000, while "90.5" throws
            // NumberFormatException, which the runnable reports as 5120.
            val = jResponse.getString("duration");
            resumeSeconds = Integer.parseInt(val) * 1000;

            // Built only after every required key has parsed, so playbackInfo is not rebuilt from
            // a reply that is missing one.
            playbackInfo = new player.model.MediaSource(1, resumeSeconds, mediaId, contentKey, contentUrl);

            try {
                // Annotations are optional and any failure is contained in this block, so bad
                // overlay data never stops message 2.
                if (jResponse.has("annotations")) {
                    val = jResponse.getString("annotations");

                    WordSpec[] textOverlays = AegisUtils.parseTextOverlays(val);
                    if (textOverlays.length != 0) {
                        // Delivery is posted to the player handler, moving it off the network
                        // thread; listener is checked when the post runs, so a listener cleared in
                        // the meantime receives nothing.
                        handler.post(() -> {
                            if (listener != null) {
                                listener.onEvents(textOverlays);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                Log.getStackTraceString(e);
            }

            try {
                // The raw decoded JSON is stored on the secondary session only when one exists;
                // failures here are not rethrown and do not block message 2.
                if (session2 != null) {
                    session2.setMetadata("hlsMeta", metaJson);
                }
            } catch (Exception e) {
                Log.getStackTraceString(e);
            }

            // fill cookie store
            Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
            if (headerFields != null) {
                // Uses the default handler, which onSessionReady installed when none existed, and
                // writes straight into its cookie store.
                CookieManager manager = (CookieManager) CookieHandler.getDefault();
                List<String> cookieHeaders = headerFields.get("Set-Cookie");
                if (cookieHeaders != null) {
                    for (String cookieStr : cookieHeaders) {
                        List<HttpCookie> parse = HttpCookie.parse(cookieStr);
                        // Only the first cookie parsed from each Set-Cookie header is kept. A
                        // malformed header throws after the metadata fields are already set, and
                        // that ends in error 5120 instead of message 2.
                        HttpCookie cookie = parse.get(0);
                        // Stored with a null URI, so the store does not tie the cookie to the
                        // metadata host.
                        manager.getCookieStore().add(null, cookie);
                    }
                }
            }

            // send back to the player
            handler.obtainMessage(2).sendToTarget();

        } else {
            BufferedReader in = null;
            // Stays "metaError" when there is no error stream (getErrorStream returns null without
            // error data) or reading fails, so the reported body always has some text.
            String resp = "metaError";
            try {
                in = new BufferedReader(new InputStreamReader(urlConnection.getErrorStream()));
                StringBuilder response = new StringBuilder();
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();

                resp = response.toString();
            } catch (IOException | NullPointerException e) {
                Log.getStackTraceString(e);
            }

            int errCode;
            String errMsg = null;
            // Maps the status to a code: 404 gives 5122 and tries to read a "message" from the
            // Base64 JSON body, 503 gives 5123, and anything else, such as 302 or 204, gives 5120.
            if (code >= 400 && code < 500) {
                errCode = 5122;
                try {
                    val = new String(Base64.decode(resp, Base64.DEFAULT));
                    JSONObject jResponse = new JSONObject(val);
                    errMsg = jResponse.getString("message");
                } catch (Exception ignored) {
                }
            } else if (code >= 500 && code < 600) {
                errCode = 5123;
            } else {
                errCode = 5120;
            }

            // Without a server message, the text is looked up from ErrorMessages for the chosen
            // code.
            if (errMsg == null) {
                errMsg = ErrorMessages.getErrorMessage(errCode);
            }
            // Unlike the runnable's error, this one keeps the HTTP status, the request URL and the
            // raw body.
            ErrorInfo errorInfo = new ErrorInfo("metaError", code, uriString, resp);
            handler.obtainMessage(1, new LoadError(errCode, errMsg, errorInfo)).sendToTarget();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final MediaSource createMediaSource(DefaultDataSource.Factory dataSourceFactory, SourceEventLogger logger, Handler handler, String userAgent, PlayerUtils.DrmLevel drmLevel) {
        // Depends on fetchMeta having succeeded, since sourceUrl comes from it; the MIME type is
        // given explicitly instead of being inferred from the URI.
        Uri uri = Uri.parse(sourceUrl);

        HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
        mediaItemBuilder.setUri(uri);
        mediaItemBuilder.setMimeType("application/x-mpegURL");
        MediaSource source = factory.createMediaSource(mediaItemBuilder.build());
        // The logger receives load events of the main video source only; caption sources get no
        // listener.
        source.addEventListener(handler, logger);
        // With no caption tracks, the HLS source is returned unwrapped.
        if (tracks.isEmpty()) {
            return source;
        }

        try {
            // adapt captions
            ArrayList<MediaSource> captionSourceList = new ArrayList<>();
            for (Caption caption : tracks) {
                Uri captionUri = Uri.parse(caption.url);

                MediaItem.SubtitleConfiguration.Builder captionBuilder = new MediaItem.SubtitleConfiguration.Builder(captionUri);
                // Every caption is declared as WebVTT whatever its URL; language and label are
                // copied from the parsed track.
                captionBuilder.setMimeType("text/vtt");
                captionBuilder.setLanguage(caption.lang);
                captionBuilder.setLabel(caption.label);
                MediaItem.SubtitleConfiguration captionMediaItem = captionBuilder.build();

                DefaultLoadErrorHandlingPolicy errorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
                // Each caption becomes its own single-sample source with unknown duration
                // (TIME_UNSET), loaded through the same data source factory as the video.
                MediaSource captionMediaSource = new SingleSampleMediaSource.Factory(dataSourceFactory)
                        .setLoadErrorHandlingPolicy(errorHandlingPolicy).createMediaSource(captionMediaItem, androidx.media3.common.C.TIME_UNSET);
                captionSourceList.add(captionMediaSource);
            }

            // The video stays at index 0 and the captions follow in tracks order; for example, two
            // captions give an array of three.
            MediaSource[] mediaSources = new MediaSource[captionSourceList.size() + 1];
            mediaSources[0] = source;
            for (int i = 0; i < captionSourceList.size(); i++) {
                mediaSources[i + 1] = captionSourceList.get(i);
            }
            return new MergingMediaSource(mediaSources);
        } catch (Exception e) {
            // If any caption fails to build, all captions are dropped and only the video plays.
            Log.getStackTraceString(e);
            return source;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void destroy() {
        super.destroy();
        // Runs after the base teardown; quit discards any fetchMeta still queued, although one
        // already running finishes.
        networkThread.quit();
    }

    @Override
    public final void stop() {
        super.stop();
        // Clearing sourceUrl means a new metadata fetch must succeed before createMediaSource is
        // called again.
        sourceUrl = null;
        metaJson = null;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final LoadError toErrorInfo(PlaybackException exception) {
        // Callers must pass an ExoPlaybackException, because the type field switched on below
        // exists only there.
        ExoPlaybackException e = (ExoPlaybackException) exception;
        // Maps a playback exception to a LoadError by its type: 0 is a source error, 1 a
        // renderer error, and anything else unexpected.
        String errType = null;
        Exception ex = null;
        int errCode;
        // Stays -1 unless the cause carries an HTTP status, so failures without a status report
        // -1.
        int responseCode = -1;
        String uriString = null;

        switch (e.type) {

            case 0:
                errType = "source";
                Assertions.checkState(e.type == 0);
                // A source error's cause is an IOException; ParserException is one too, which is
                // why it is tested in the same chain below.
                ex = (IOException) e.getCause();
                if (ex instanceof HttpDataSource.HttpDataSourceException) {
                    HttpDataSource.HttpDataSourceException dataSourceException = (HttpDataSource.HttpDataSourceException) ex;
                    try {
                        uriString = dataSourceException.dataSpec.uri.toString();
                    } catch (NullPointerException ignored) {
                    }

                    if (ex instanceof HttpDataSource.InvalidResponseCodeException) {
                        responseCode = ((HttpDataSource.InvalidResponseCodeException) ex).responseCode;
                    }

                    // Playlist requests are told apart by "m3u8" in the URI: a 404 on a playlist
                    // gives 5132 but on any other URI 5112, a 503 gives 5133 or 5113, and an HTTP
                    // error without a status (-1) gives 5130 or 5114.
                    if (uriString != null && uriString.contains("m3u8")) {
                        if (responseCode >= 400 && responseCode < 500) {
                            errCode = 5132;
                        } else if (responseCode >= 500 && responseCode < 600) {
                            errCode = 5133;
                        } else {
                            errCode = 5130;
                        }
                    } else if (responseCode >= 400 && responseCode < 500) {
                        errCode = 5112;
                    } else if (responseCode >= 500 && responseCode < 600) {
                        errCode = 5113;
                    } else {
                        errCode = 5114;
                    }
                } else if (ex instanceof ParserException) {
                    // Malformed media or playlist content gives 6130; any other I/O failure gives
                    // 5110.
                    errCode = 6130;
                } else {
                    errCode = 5110;
                }
                break;

            case 1:
                errType = "renderer";
                Assertions.checkState(e.type == 1);
                ex = (Exception) e.getCause();
                // A decoder that fails to initialize gives 6122; other renderer failures give
                // 6120.
                if (ex instanceof MediaCodecRenderer.DecoderInitializationException) {
                    errCode = 6122;
                } else {
                    errCode = 6120;
                }
                break;

            default:
                errType = "unexpected";
                // checkState throws IllegalStateException for any type other than 0, 1 or 2, so
                // only those three types produce a LoadError.
                Assertions.checkState(e.type == 2);
                ex = (RuntimeException) e.getCause();
                if (isSurfaceError((RuntimeException) ex)) {
                    errCode = 6121;
                } else {
                    errCode = 6101;
                }
                break;
        }

        // The stack trace recorded in the details is the cause's, not the wrapper's.
        ErrorInfo info = new ErrorInfo(errType, responseCode, uriString, Log.getStackTraceString(ex));
        info.toString();
        Log.getStackTraceString(e);

        // The text always comes from ErrorMessages by code; unlike fetchMeta, there is no
        // server-provided message here.
        String errorMessage = ErrorMessages.getErrorMessage(errCode);
        return new LoadError(errCode, errorMessage, info);
    }

}
