/*
 * Holds playback session state and runs background work on two kinds of thread: a long-lived one
 * made in the constructor, and a one-off thread started by initSession that runs a single task and
 * then stops. encodePlaybackInfo builds the Base64 payload without using any instance state.
 */
package app.offline;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;

import app.player4.DispatchTask;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import app.runnables.ActionDispatcher;
import app.player.config.MetaParser;
import download.DownloadSession;
import player.model.TextRange;
import ralronia.AegisUtils;

public final class TokenRequester
        implements ManifestCallback.Listener {

    public final Handler workHandler;
    public final HandlerThread workThread;
    public Handler handler;
    public DownloadSession.Listener listener = null;
    public String sessionId;
    public String playbackInfo;
    public String contentPath;
    public String apiKey;
    public Context context;
    public String userId;
    public MetaParser sessionManager;

    /**
     * The token goes under "jwt" when AegisUtils.isJwtToken accepts it and under "otp" otherwise,
     * next to the playback info; a null token throws IllegalArgumentException. Flags 10 are
     * Base64.URL_SAFE | NO_WRAP, giving a single line that uses - and _ in place of + and /.
     */
    public static String encodePlaybackInfo(String str, String token) throws UnsupportedEncodingException, JSONException {
        JSONObject playbackInfo = new JSONObject();

        if (token == null || !AegisUtils.isJwtToken(token)) {
            if (token == null) {
                throw new IllegalArgumentException();
            }
            playbackInfo.put("otp", token);
        } else {
            playbackInfo.put("jwt", token);
        }
        playbackInfo.put("playbackInfo", str);
        return Base64.encodeToString(playbackInfo.toString().getBytes("UTF-8"), 10);
    }

    public final void initSession() {
        sessionManager = new MetaParser(apiKey);
        HandlerThread bgThread = new HandlerThread("bgThread");
        bgThread.start();
        new Handler(bgThread.getLooper()).post(new ActionDispatcher(8, this));
        // quitSafely still lets the task already posted run before the looper ends, so the thread
        // stops by itself once that task is done.
        bgThread.quitSafely();
    }

    public final void dispatchEvent(TextRange event) {
        // handler is not set by the constructor, so it must be assigned before this is called.
        handler.post(new DispatchTask(9, this, event));
    }

    public TokenRequester() {
        workThread = new HandlerThread("OpF");
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
    }
}
