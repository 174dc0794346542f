/*
 * Fetches download options for one session and then starts a token request. load stores the
 * session ID, token, JWT and listener, detaches and stops any previous MetaFetcher, creates a new
 * one and posts a task with the meta request and token to the main looper. callbackHandler handles
 * the fetcher's callbacks: errors become a TextRange passed to onOptionsNotReceived, and retries
 * are queued as JSON on the shared SessionManager2. Success replaces the current TokenRequester
 * with one built from the fields load stored.
 */
package download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.offline.DownloadConfig;
import app.offline.TokenRequester;
import app.player.config.ErrorMessages;
import app.player.config.MetaFetcher;
import app.player4.TaskRunnable;

import player.model.TextRange;
import player.session.DeviceInfo;
import player.session.SessionManager2;

import runner.TaggedRunnable;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadSession {
    public final Context context;
    /**
     * Handed to the token requester as its playbackInfo when options arrive.
     */
    public String jwt;
    public Listener listener;
    public MetaFetcher loader;

    public final CallbackHandler callbackHandler = new CallbackHandler();
    public String sessionId;
    /**
     * Used twice: passed to the meta task in load, and later given to the token requester as its
     * userId.
     */
    public String token;
    /**
     * Only the newest requester is kept; onSuccess2 detaches and stops the previous one before
     * replacing it.
     */
    public TokenRequester worker;

    public interface Listener {
        void onOptionsNotReceived(TextRange errorReason);

        void onOptionsReceived(DownloadConfig options);
    }

    public final class CallbackHandler implements MetaFetcher.Listener {
        public CallbackHandler() {
        }

        @Override // app.player.config.MetaFetcher.Listener
        public final void onError(int statusCode, String message, Throwable error) {
            TextRange textRange;
            // Status 4xx maps to code 5127 and 5xx to 5128. Any other status is classed by the
            // exception: an IOException gives 5129 and anything else 5126. For example, status 0
            // with a SocketTimeoutException gives 5129, since that is an IOException.
            if (statusCode >= 400 && statusCode < 500) {
                textRange = new TextRange(5127, ErrorMessages.getErrorMessage(5127), statusCode);
            } else if (statusCode >= 500 && statusCode < 600) {
                textRange = new TextRange(5128, ErrorMessages.getErrorMessage(5128), statusCode);
            } else if (error instanceof IOException) {
                textRange = new TextRange(5129, ErrorMessages.getErrorMessage(5129), statusCode);
            } else {
                textRange = new TextRange(5126, ErrorMessages.getErrorMessage(5126), statusCode);
            }
            Listener listener = DownloadSession.this.listener;
            if (listener != null) {
                listener.onOptionsNotReceived(textRange);
            }
        }

        @Override // app.player.config.MetaFetcher.Listener
        public final void onRetry(int statusCode, String metaUrl, boolean cronetEnabled) {
            // Creates the shared SessionManager2 instance on first use.
            if (SessionManager2.instance == null) {
                SessionManager2.instance = new SessionManager2();
            }
            SessionManager2 sessionManager2 = SessionManager2.instance;
            try {
                JSONObject failure = new JSONObject();
                failure.put("metaUrl", metaUrl);
                failure.put("statusCode", statusCode);
                failure.put("isCronetEnabled", cronetEnabled);
                // Each retry adds one entry to pendingFailures, guarded by the manager's own
                // monitor.
                synchronized (sessionManager2) {
                    sessionManager2.pendingFailures.add(failure);
                }
            } catch (JSONException e) {
                String stackTraceString = Log.getStackTraceString(e);
                String manufacturer = DeviceInfo.manufacturer;
            }
        }

        @Override // app.player.config.MetaFetcher.Listener
        public final void onSuccess2(final String apiKey, final long time, final String detail) {
            TokenRequester tokenRequester = DownloadSession.this.worker;
            if (tokenRequester != null) {
                // Clearing the old requester's listener before quitting its work thread leaves it
                // nothing to report to.
                synchronized (tokenRequester) {
                    tokenRequester.listener = null;
                    tokenRequester.workThread.quit();
                }
            }
            DownloadSession downloadSession = DownloadSession.this;
            downloadSession.worker = new TokenRequester();
            DownloadSession session = DownloadSession.this;
            TokenRequester newRequester = session.worker;
            Context context = session.context;
            String sessionJwt = session.jwt;
            String sessionId = session.sessionId;
            String sessionToken = session.token;
            Listener listener = session.listener;
            synchronized (newRequester) {
                newRequester.handler = new Handler(Looper.myLooper());
                newRequester.playbackInfo = sessionJwt;
                newRequester.sessionId = sessionId;
                newRequester.apiKey = apiKey;
                newRequester.context = context;
                newRequester.userId = sessionToken;
                newRequester.listener = listener;
                // The task is posted only after every field is set under the requester's lock.
                newRequester.workHandler.post(new TaggedRunnable(14, newRequester));
            }
        }
    }

    public DownloadSession(Context context) {
        this.context = context;
    }

    /**
     * Stores the session fields first because the success callback reads them later. Any previous
     * fetcher is detached and its worker thread quit, so its results cannot reach the new
     * listener.
     */
    public final void load(String sessionId, String metaRequest, String jwt, String token, Listener listener) {
        this.sessionId = sessionId;
        this.listener = listener;
        this.token = token;
        this.jwt = jwt;
        MetaFetcher metaFetcher = this.loader;
        if (metaFetcher != null) {
            synchronized (metaFetcher) {
                metaFetcher.listener = null;
                metaFetcher.workerThread.quit();
            }
        }
        this.loader = new MetaFetcher(this.context);
        // The fetch starts from a task on the main looper, so load returns before it begins.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(5, this, metaRequest, token));
    }
}
