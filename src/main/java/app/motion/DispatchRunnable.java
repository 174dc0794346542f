package app.motion;

import android.content.Context;
import android.net.Uri;
import android.util.Log;




import checks.Checks;

import com.ralronia.aegis.player.VdoPlayerSupportFragment$a;

import app.player.config.ErrorMessages;
import config.SourceConfig;

import errors.PlayerError;



import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.List;

import logging.Logger;

import manifest.ManifestLoader;

import media.MediaItem;

import net.HttpConfig;


import androidx.media3.exoplayer.DefaultRenderersFactory;


import app.offline.ManifestCallback;
import session.PlaybackSession;


import strictmode.StrictMode;

import subtitles.SubtitleCallback;


import download.OfflineDownloadManager;



// Runs one of several deferred actions, chosen by action, on target and argument.
public final class DispatchRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    /**
     * Each case casts target and argument to its own types. A mismatched pair throws
     * ClassCastException only when run() executes. Any action other than 10 to 12 takes the default
     * branch.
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
                Checks.checkNotNullParameter(exception, "$e");
                Checks.checkNotNullParameter(searchListener, "$subtitleSearchListener");
                // Host and URL failures get their own errors. Every other exception is reported as
                // a parse failure.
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
                PlaybackSession playbackSession = (PlaybackSession) this.target;
                String sourceType = (String) this.argument;
                playbackSession.getClass();
                try {
                    // Only "dash" is accepted. Null or any other type reports error 1222, and a
                    // null manifest URL reports 3107.
                    if (sourceType != null && sourceType.equals("dash")) {
                        SourceConfig sourceConfig = playbackSession.sourceConfig;
                        sourceConfig.getClass();
                        String manifestUrl = null;
                        if ("dash".equals(sourceType)) {
                            manifestUrl = sourceConfig.json.getJSONObject(sourceType).getString("manifest");
                        }
                        if (manifestUrl != null) {
                            final ManifestCallback callback = new ManifestCallback();
                            final Context sessionContext = playbackSession.context;
                            callback.session = playbackSession;
                            callback.manifestUrl = manifestUrl;
                            MediaItem.Builder builder = new MediaItem.Builder();
                            builder.uri = Uri.parse(manifestUrl);
                            MediaItem mediaItem = builder.build();
                            String httpTag = HttpConfig.TAG;
                            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(sessionContext.getApplicationContext());
                            renderersFactory.codecFactory.mode = 1;
                            renderersFactory.extensionMode = 0;
                            ManifestLoader.create(sessionContext, mediaItem, renderersFactory, HttpConfig.dataSourceFactory()).load(callback);
                            return;
                        }
                        playbackSession.onError(new PlayerError(3107, ErrorMessages.forCode(3107), -1));
                        return;
                    }
                    playbackSession.onError(new PlayerError(1222, ErrorMessages.forCode(1222), -1));
                    return;
                } catch (Exception failure) {
                    Log.getStackTraceString(failure);
                    char[] alphabet = Logger.ALPHABET;
                    return;
                }
            case 12:
                OfflineDownloadManager.StatusCallback statusCallback = (OfflineDownloadManager.StatusCallback) this.target;
                statusCallback.onStatuses((List) this.argument);
                return;
            default:
                com.ralronia.aegis.player.a_2.a_3 fragmentListener = (VdoPlayerSupportFragment$a) this.target;
                com.ralronia.aegis.player.b_2 playerEvent = (com.ralronia.aegis.player.b_2) this.argument;
                // Unless a.a() returns true, the event goes to every listener in e, in iteration
                // order.
                if (fragmentListener.this$0.a.a()) {
                    char[] loggerAlphabet = Logger.ALPHABET;
                    return;
                }
                for (com.ralronia.aegis.player.a_2.a_3 playerListener : fragmentListener.this$0.e) {
                    playerListener.i(fragmentListener.this$0, playerEvent);
                }
                return;
        }
    }
}
