/*
 * Runs one of three jobs chosen by kind, casting target and the three argument slots to whatever
 * that job expects. Kind 1 starts a DownloadSession load from an OptionSelectorDialog. Kind 2
 * merges offline database rows with the downloader's list and posts them to a Handler. Other kinds
 * call markAllSubmitted on the TestSubmitter's score DAO. If kind and the argument types do not
 * match, run throws ClassCastException.
 */
package app.task;

import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.util.Log;

import app.motion.DispatchRunnable;
import app.offline.OfflineDatabase;
import app.player5.OptionSelectorDialog;
import app.test.submit.TestSubmitter;
import download.DownloadSession;
import download.OfflineDownloadManager;
import ralronia.AegisUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class MediaTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    public MediaTask(Object target, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // kind 0: library code (media3 load events) merged here by the minifier; the app never constructs it
        switch (this.kind) {
            case 1:
                OptionSelectorDialog dialog = (OptionSelectorDialog) this.target;
                String playbackInfo = (String) this.first;
                String mediaIdentifier = (String) this.second;
                String userData = (String) this.third;
                String videoId = null;
                try {
                    // A decode failure is swallowed and leaves videoId null, which the JWT branch
                    // below then rejects.
                    videoId = AegisUtils.decodeVideoId(playbackInfo);
                } catch (UnsupportedEncodingException | JSONException cause) {
                    Log.getStackTraceString(cause);
                    char[] digits = AegisUtils.HEX_DIGITS;
                }
                // The confirmed flag is consumed: it is read and cleared before use, and when it
                // was set, mediaIdentifier is replaced with null before the branch test.
                boolean confirmed = dialog.confirmed;
                dialog.confirmed = false;
                try {
                    if (confirmed) {
                        mediaIdentifier = null;
                    }
                    // The branch depends on whether AegisUtils.isJwtToken accepts mediaIdentifier;
                    // the first path passes videoId with its encoded form, and the second passes
                    // the decoded id with the raw playbackInfo.
                    if (AegisUtils.isJwtToken(mediaIdentifier)) {
                        if (videoId == null) {
                            throw new IllegalArgumentException("Invalid media id");
                        }
                        DownloadSession session = new DownloadSession(dialog.requireContext());
                        String encodedVideoId;
                        try {
                            encodedVideoId = AegisUtils.encodeVideoId(videoId);
                        } catch (UnsupportedEncodingException | JSONException cause) {
                            throw new IllegalArgumentException("Invalid videoId");
                        }
                        session.load(mediaIdentifier, videoId, encodedVideoId, userData, dialog.optionsListener);
                    } else {
                        DownloadSession session = new DownloadSession(dialog.requireContext());
                        String decodedVideoId;
                        try {
                            // playbackInfo is decoded again here, and a failure becomes an
                            // IllegalArgumentException.
                            decodedVideoId = AegisUtils.decodeVideoId(playbackInfo);
                        } catch (UnsupportedEncodingException | JSONException cause) {
                            throw new IllegalArgumentException("Invalid playbackInfo");
                        }
                        session.load(mediaIdentifier, decodedVideoId, playbackInfo, userData, dialog.optionsListener);
                    }
                } catch (Exception ex) {
                    // Every exception from either load path ends here and is not rethrown, so run
                    // returns normally.
                    Log.getStackTraceString(ex);
                }
                return;
            case 2:
                OfflineDownloadManager manager = (OfflineDownloadManager) this.target;
                OfflineDownloadManager.DownloadQuery query = (OfflineDownloadManager.DownloadQuery) this.first;
                Handler handler = (Handler) this.second;
                OfflineDownloadManager.StatusCallback callback = (OfflineDownloadManager.StatusCallback) this.third;
                OfflineDatabase appDatabase = OfflineDatabase.getInstance(manager.appContext);
                List list = new ArrayList<>();
                try {
                    // On SQLiteException or IllegalStateException the list stays empty, and only
                    // the downloader's entries are sent.
                    list = appDatabase.getOfflineVideos(query.selectionArgs);
                } catch (SQLiteException | IllegalStateException ex) {
                    Log.getStackTraceString(ex);
                    char[] digits = AegisUtils.HEX_DIGITS;
                }
                // Downloader entries are appended after the database rows, passing false where
                // SubtitleTask's default case passes true.
                list.addAll(manager.downloader.getDownloads(query.selectionArgs, false));
                // The callback runs on the handler's thread, not on the thread running this task.
                handler.post(new DispatchRunnable(12, callback, list));
                return;
            default:
                // Every kind other than 1 and 2 lands here.
                TestSubmitter submitter = (TestSubmitter) this.target;
                String mid = (String) this.first;
                String tid = (String) this.second;
                String pid = (String) this.third;
                // Runs directly on the calling thread, passing mid, tid and pid in that order.
                submitter.getDatabase().getTestScoreDao().markAllSubmitted(mid, tid, pid);
                return;
        }
    }
}
