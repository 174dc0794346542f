/*
 * Bundles an action code with two untyped objects so the work can be posted and run later as a
 * Runnable. Action 10 turns a caught exception into a subtitle parse error code on a
 * SubtitleCallback. Action 11 reads a DASH manifest URL from a TokenRequester's MetaParser JSON
 * and starts asynchronous DownloadHelper preparation, reporting problems as TextRange error
 * events. Action 12 hands a list to an OfflineDownloadManager status callback.
 */
package app.motion;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.offline.DownloadHelper;
import app.offline.TokenRequester;
import app.player.config.MetaParser;
import kotlin.jvm.internal.Intrinsics;
import player.model.TextRange;






import app.player.config.ErrorMessages;




import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.List;






import androidx.media3.exoplayer.DefaultRenderersFactory;


import app.offline.ManifestCallback;



import subtitles.SubtitleCallback;


import download.OfflineDownloadManager;



// Runs one of several deferred actions, chosen by action, on target and argument.
public final class DispatchRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    /**
     * Each case casts target and argument to its own types. A mismatched pair throws
     * ClassCastException only when run() executes. Any other action does nothing.
     */
    public DispatchRunnable(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            // actions 1-9: library code (StrictMode, androidx.window, Facebook SDK app events and login button) merged here by the minifier, never constructed by the app
            case 10:
                Exception exception = (Exception) this.target;
                SubtitleCallback searchListener = (SubtitleCallback) this.argument;
                // These checks throw before any callback is reached if either captured value is
                // null.
                Intrinsics.checkNotNullParameter(exception, "$e");
                Intrinsics.checkNotNullParameter(searchListener, "$subtitleSearchListener");
                // UnknownHostException maps to NETWORK_ERROR and MalformedURLException to
                // INVALID_FILE_URL; any other exception, such as a timeout, falls through to
                // UNABLE_TO_PARSE_CAPTION_FILE.
                if (exception instanceof UnknownHostException) {
                    searchListener.onParseError(SubtitleCallback.ErrorCode.NETWORK_ERROR);
                    return;
                } else if (exception instanceof MalformedURLException) {
                    searchListener.onParseError(SubtitleCallback.ErrorCode.INVALID_FILE_URL);
                    return;
                } else {
                    searchListener.onParseError(SubtitleCallback.ErrorCode.UNABLE_TO_PARSE_CAPTION_FILE);
                    return;
                }
            case 11:
                TokenRequester playbackSession = (TokenRequester) this.target;
                String sourceType = (String) this.argument;
                // This null check sits outside the try, so a null session throws out of run()
                // instead of being reported as an error event.
                playbackSession.getClass();
                try {
                    // Only the source type "dash" goes on to manifest lookup; null or any other
                    // type dispatches error 1222.
                    if (sourceType != null && sourceType.equals("dash")) {
                        MetaParser sourceConfig = playbackSession.sessionManager;
                        sourceConfig.getClass();
                        String manifestUrl = null;
                        if ("dash".equals(sourceType)) {
                            // Reads json["dash"]["manifest"]; with org.json a missing key throws
                            // JSONException, which the catch below reports as error 3106.
                            manifestUrl = sourceConfig.json.getJSONObject(sourceType).getString("manifest");
                        }
                        if (manifestUrl != null) {
                            final ManifestCallback callback = new ManifestCallback();
                            final Context sessionContext = playbackSession.context;
                            callback.listener = playbackSession;
                            // The callback's sessionId holds the manifest URL, and the session
                            // itself receives the preparation results.
                            callback.sessionId = manifestUrl;
                            MediaItem mediaItem = new MediaItem.Builder().setUri(Uri.parse(manifestUrl)).build();
                            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(sessionContext.getApplicationContext());
                            renderersFactory.forceEnableMediaCodecAsynchronousQueueing();
                            // Mode 0 is EXTENSION_RENDERER_MODE_OFF, so only the built-in
                            // renderers are used when the helper inspects the tracks.
                            renderersFactory.setExtensionRendererMode(0);
                            // prepare() returns at once and delivers its result to the callback
                            // later, so failures during preparation reach the callback rather than
                            // the catch below.
                            DownloadHelper.forMediaItem(sessionContext, mediaItem, renderersFactory, new DefaultDataSource.Factory(sessionContext, new DefaultHttpDataSource.Factory())).prepare(callback);
                            return;
                        }
                        // Reached when the lookup yields no URL; each error event carries the
                        // code, its message from ErrorMessages, and -1.
                        playbackSession.dispatchEvent(new TextRange(3107, ErrorMessages.getErrorMessage(3107), -1));
                        return;
                    }
                    playbackSession.dispatchEvent(new TextRange(1222, ErrorMessages.getErrorMessage(1222), -1));
                    return;
                } catch (Exception failure) {
                    Log.e("DispatchRunnable", "Download preparation failed", failure);
                    playbackSession.dispatchEvent(new TextRange(3106, ErrorMessages.getErrorMessage(3106), -1));
                    return;
                }
            case 12:
                OfflineDownloadManager.StatusCallback statusCallback = (OfflineDownloadManager.StatusCallback) this.target;
                // The argument is cast to a raw List, so its element types are not checked here.
                statusCallback.onStatuses((List) this.argument);
                return;
            // other actions (the default): the player SDK's own fragment-listener code merged here by the minifier, never constructed by the app
        }
    }
}
