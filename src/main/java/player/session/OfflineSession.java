package player.session;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.content.ContentValues;
import android.util.Log;

import org.json.JSONObject;

import app.offline.OfflineDatabase;
import download.TrackRequest;
import runner.DelayedTask;

public final class OfflineSession extends StreamingSession implements SessionFactory.SessionCallback {

    public final OfflineDatabase database;
    public final TrackRequest downloadListener;
    public final String contentId;

    /**
     * Arguments are forwarded by position: sessionId becomes contentId, metadata becomes
     * packageName and details becomes viewerId. The metadata JSON is null.
     */
    public OfflineSession(Context context, JSONObject request, String sessionId, String metadata, String details, TrackRequest listener, String folder) throws PlaybackSession.SessionException {
        super(context, request, sessionId, null, metadata, details);
        database = OfflineDatabase.getInstance(context);
        downloadListener = listener;
        contentId = folder;
    }

    /**
     * Called from the superclass constructor, before database, downloadListener and contentId are
     * assigned. The task is posted 50 ms later, after construction. No session request is sent
     * from here.
     */
    @Override
    public final void startWorker() {
        // Set up session handling
        workerThread = new HandlerThread("DefaultSH");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        network = new DownloadHttpClient();

        // Run the deferred start-up task shortly after construction
        workerHandler.postDelayed(new DelayedTask(8, this), 50);
    }

    /**
     * The deferred start-up step (runner.DelayedTask kind 8, on the worker thread): a session kept
     * for this download is reused; otherwise the stats server is asked for one.
     */
    public final void restoreOrStartSession() {
        String stored = database.getSessionId(mediaId);
        if (stored != null) {
            setUpdateId(stored);
            return;
        }
        try {
            requestSession(payload.toString(), this);
        } catch (java.net.MalformedURLException e) {
            Log.getStackTraceString(e);
        }
    }

    /**
     * The new session id is kept for the download (one row per media id) and names the update
     * address.
     */
    @Override
    public final void onSessionId(String sessionId) {
        ContentValues values = new ContentValues();
        values.put("mediaId", mediaId);
        values.put("sessionId", sessionId);
        database.insertOrReplace(values, "sessions");
        setUpdateId(sessionId);
    }
}
