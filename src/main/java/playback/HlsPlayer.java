package playback;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceView;

import androidx.media3.exoplayer.hls.HlsMediaSource;

import app.player.config.ErrorMessages;
import app.player.config.MetaParser;
import app.player.settings.DrmSettings;
import app.player.util.PlayerUtils;
import download.DownloadStatus;
import lombok.SneakyThrows;
import player.model.Caption;
import player.model.PlayerOption;
import player.model.VideoMeta;
import player.session.PlaybackSession;
import app.task.c0_2;
import app.task.n0_2;
import app.task.v_2;
import wordcloud.WordSpec;
import app.callback3.d0_2;
import app.callback3.y_2;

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
     * Shared by all instances. It is installed as the process-wide cookie handler only if none is
     * set yet, so cookies from the meta response reach later URL connections.
     */
    public static final CookieManager cookieManager = new CookieManager();
    static {
        // Cookies are stored only when their domain matches the server that sent them.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public String metaJson;
    public String sourceUrl;

    public final HandlerThread networkThread;
    public final Handler networkHandler;

    /**
     * Each instance starts its own network thread here, and it stays alive until release3 quits
     * it.
     */
    public HlsPlayer(Context context, SurfaceView surfaceView, PlaybackSession session) {
        super(context, surfaceView, session);

        networkThread = new HandlerThread("PlayerHls:NetworkThread");
        networkThread.start();
        networkHandler = new Handler(networkThread.getLooper());
    }

    @Override
    public final void onSessionReady(final PlayerEvents.SourceConfig sourceConfig) {
        try {
            // Cleared first so captions from a previous source never carry over, even when parsing
            // below fails.
            tracks.clear();
            // Captions are parsed for non-live sources, and for live ones only when muted.
            if (!sourceConfig.wrappedParams.isLive || sourceConfig.muted) {
                MetaParser metaParser = new MetaParser(sourceConfig.url);
                metaParser.parseCaptions(tracks);
            }
        } catch (JSONException e) {
            Log.getStackTraceString(e);
        }

        // Set before fetchMeta runs so its Set-Cookie handling finds a CookieManager as the
        // default handler.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(cookieManager);
        }

        try {
            // Without a DRM config, an empty scrub path is passed.
            config = new MetaParser(sourceConfig.url).parseVideo(sourceConfig.wrappedParams.extras, sourceConfig.drmConfig != null ? DownloadStatus.readScrubPath(sourceConfig.drmConfig) : "");
        } catch (Exception e) {
            Log.getStackTraceString(e);
            // Any parse failure falls back to default options so setup can continue.
            config = new PlayerOption();
        }

        // fetchMeta does blocking network I/O, so it runs on the network thread rather than the
        // caller's.
        networkHandler.post(new Runnable() {
            @Override
            public void run() {
                fetchMeta(sourceConfig.url);
            }
        });
    }

    @Override
    public final void clearSession() {
    }

    @SneakyThrows
    public final void fetchMeta(String o) {
        String uriString = "https://meta.example/a/?p=hls&o=" + o;
        URL url = new URL(uriString);

        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("GET");
        int code = urlConnection.getResponseCode();
        String val;

        if (code == HttpURLConnection.HTTP_OK) {
            // read the response
            BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder response = new StringBuilder();
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();

            String b = response.toString();
            // readLine drops line breaks, which Base64 decoding does not need; the decoded text is
            // the JSON document.
            metaJson = new String(Base64.decode(b, Base64.DEFAULT));

            JSONObject jResponse = new JSONObject(metaJson);
            // "url", "id", "title" and "duration" are required; a missing key throws JSONException
            // out of this method before any message is sent.
            sourceUrl = jResponse.getString("url");
            mediaId = jResponse.getString("id");
            contentKey = jResponse.getString("title");
            // description is optional and defaults to "NA".
            val = jResponse.has("description") ? jResponse.getString("description") : "NA";
            contentUrl = val;

            val = jResponse.getString("duration");
            // duration is whole seconds as a string, so "90" becomes 90000 ms. Integer.parseInt
            // rejects fractions such as "90.5".
            resumeSeconds = Integer.parseInt(val) * 1000;

            lastError = new VideoMeta(1, resumeSeconds, mediaId, contentKey, contentUrl);

            // Overlays and logging are best-effort: a failure is logged and the success message is
            // still sent.
            try {
                if (jResponse.has("annotations")) {
                    val = jResponse.getString("annotations");

                    WordSpec[] textOverlays = PlayerUtils.parseTextOverlays(val);
                    // Empty overlay arrays are not posted.
                    if (textOverlays.length != 0) {
                        handler.post(new PlayerHandler.TextOverlaysTask(this, textOverlays));
                    }
                }
            } catch (Exception e) {
                Log.getStackTraceString(e);
            }

            try {
                if (logger != null) {
                    logger.setMetadata("hlsMeta", metaJson);
                }
            } catch (Exception e) {
                Log.getStackTraceString(e);
            }

            // fill cookie store
            Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
            if (headerFields != null) {
                // The default handler is expected to be the CookieManager installed in
                // onSessionReady.
                CookieManager manager = (CookieManager) CookieHandler.getDefault();
                List<String> cookieHeaders = headerFields.get("Set-Cookie");
                if (cookieHeaders != null) {
                    for (String cookieStr : cookieHeaders) {
                        List<HttpCookie> parse = HttpCookie.parse(cookieStr);
                        // Only the first cookie parsed from each header is kept. A null URI stores
                        // it without tying it to a host.
                        HttpCookie cookie = parse.get(0);
                        manager.getCookieStore().add(null, cookie);
                    }
                }
            }

            // send back to the player
            handler.obtainMessage(2).sendToTarget();

        } else {
            BufferedReader in = null;
            // Kept as the error body when the error stream cannot be read.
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
            } catch (IOException e) {
                Log.getStackTraceString(e);
            }

            int errCode;
            String errMsg = null;
            // 4xx maps to 5122, 5xx to 5123, and anything else to 5120. Only 4xx bodies are
            // searched for a server message.
            if (code >= 400 && code < 500) {
                errCode = 5122;
                try {
                    // A 4xx body is expected as Base64 JSON with a "message" field. Any decode or
                    // parse failure leaves errMsg null.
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

            // Falls back to the built-in message for the chosen code.
            if (errMsg == null) {
                errMsg = ErrorMessages.getErrorMessage(errCode);
            }
            ErrorInfo errorInfo = new ErrorInfo("metaError", code, uriString, resp);
            handler.obtainMessage(1, new LoadError(errCode, errMsg, errorInfo)).sendToTarget();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final v_2 buildMediaSource(e5.j.a_2 dataSourceFactory, SourceEventLogger logger, Handler handler, String userAgent, DrmSettings.DrmLevel drmLevel) {
        // Needs sourceUrl set by fetchMeta. Returns the HLS source, merged with one side-loaded
        // WebVTT source per caption track.
        Uri uri = Uri.parse(sourceUrl);

        HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
        y_2.b_2 mediaItemBuilder = new y_2.b_2();
        mediaItemBuilder.b = uri;
        mediaItemBuilder.c = "application/x-mpegURL";
        w5.a_2 source = factory.a(mediaItemBuilder.a());
        source.d(handler, logger);
        // With no captions, the HLS source is returned on its own.
        if (tracks.isEmpty()) {
            return source;
        }

        try {
            // adapt captions
            ArrayList<n0_2> captionSourceList = new ArrayList<>();
            for (Caption caption : tracks) {
                Uri captionUri = Uri.parse(caption.url);

                y_2.j.a_2 captionBuilder = new y_2.j.a_2(captionUri);
                captionBuilder.b = "text/vtt";
                captionBuilder.c = caption.lang;
                captionBuilder.f = caption.label;
                y_2.j captionMediaItem = new y_2.j(captionBuilder);

                b6.i_2 errorHandlingPolicy = new b6.i_2();
                n0_2 captionMediaSource = new n0_2(captionMediaItem, dataSourceFactory, errorHandlingPolicy);
                captionSourceList.add(captionMediaSource);
            }

            // Slot 0 holds the HLS source and captions follow in track order, so 3 captions give
            // an array of 4.
            v_2[] mediaSources = new v_2[captionSourceList.size() + 1];
            mediaSources[0] = source;
            for (int i = 0; i < captionSourceList.size(); i++) {
                mediaSources[i + 1] = captionSourceList.get(i);
            }
            return new c0_2(mediaSources);
        } catch (Exception e) {
            // Any failure while building captions falls back to video without captions.
            Log.getStackTraceString(e);
            return source;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void release3() {
        super.release3();
        // quit discards tasks still queued, such as a pending fetchMeta.
        networkThread.quit();
    }

    @Override
    public final void stop() {
        super.stop();
        // Cleared until the next fetchMeta sets them again.
        sourceUrl = null;
        metaJson = null;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final LoadError toErrorInfo(i5.l_2 e) {
        // Maps a playback exception to a LoadError by its field h: 0 is a source error, 1 a
        // renderer error, and anything else unexpected.
        String errType = null;
        Exception ex = null;
        int errCode;
        // Stays -1 when no HTTP status is available, which selects the fallback codes 5130 or
        // 5114.
        int responseCode = -1;
        String uriString = null;

        switch (e.h) {

            case 0:
                errType = "source";
                b5.a_2.d(e.h == 0);
                // A source error is expected to carry an IOException cause.
                ex = (IOException) e.getCause();
                if (ex instanceof e5.q_2) {
                    e5.q_2 dataSourceException = (e5.q_2) ex;
                    try {
                        // If reading the URI throws NullPointerException, uriString stays null and
                        // the non-playlist codes apply.
                        uriString = dataSourceException.c.a.toString();
                    } catch (NullPointerException ignored) {
                    }

                    if (ex instanceof e5.s_2) {
                        responseCode = ((e5.s_2) ex).e;
                    }

                    // URIs containing "m3u8" get playlist codes: 4xx gives 5132, 5xx gives 5133,
                    // and other statuses give 5130. Other URIs get 5112, 5113 or 5114.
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
                } else if (ex instanceof d0_2) {
                    errCode = 6130;
                } else {
                    errCode = 5110;
                }
                break;

            case 1:
                errType = "renderer";
                b5.a_2.d(e.h == 1);
                ex = (Exception) e.getCause();
                if (ex instanceof s5.o_2.b_2) {
                    errCode = 6122;
                } else {
                    errCode = 6120;
                }
                break;

            default:
                errType = "unexpected";
                b5.a_2.d(e.h == 2);
                ex = (RuntimeException) e.getCause();
                if (isSurfaceError((RuntimeException) ex)) {
                    errCode = 6121;
                } else {
                    errCode = 6101;
                }
                break;
        }

        // The cause's stack trace is kept as the detail text.
        ErrorInfo info = new ErrorInfo(errType, responseCode, uriString, Log.getStackTraceString(ex));
        info.toString();
        Log.getStackTraceString(e);

        String errorMessage = ErrorMessages.getErrorMessage(errCode);
        return new LoadError(errCode, errorMessage, info);
    }

}
