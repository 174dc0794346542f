/*
 * One callback object serves three roles, with owner cast to the type each role needs. onChanged
 * takes a weekly-focus result, a pair of items and an ApiResponse, and updates a
 * WeeklyFocusFragment. onStatuses starts a new status query on a ClearStorageDialog's media
 * manager. onLicenseResponse applies resume info and tags from a license reply to a DashPlayer,
 * then seeks. Only onChanged reads kind, and every value reaches the same branch.
 */
package app.player4;

import android.util.Log;

import com.garritia.selmetro.app.R;

import app.api.ApiResponse;
import app.callback.TaskAdapter;
import app.di.WeeklyFocusFragment;
import androidx.lifecycle.Observer;
import app.model.weekly.WeeklyFocusModel;
import app.player5.ClearStorageDialog;
import kotlin.jvm.internal.Intrinsics;
import download.OfflineDownloadManager;
import playback.DashPlayer;
import playback.LicenseDrmCallback;
import player.session.PlaybackSession;
import ralronia.AegisUtils;

import java.net.CookieManager;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MultiCallback2 implements LicenseDrmCallback.LicenseResponseListener, OfflineDownloadManager.StatusCallback, Observer<Object> {
    // accept, onResultSelected, perform, execute, invoke: library code (media3 DRM and listener sets, material BottomSheetDragHandleView, sqlite cue store, the player SDK's control view) merged here by the minifier, never constructed by the app
    public final int kind;
    /**
     * Must match the callback in use: WeeklyFocusFragment for onChanged, ClearStorageDialog for
     * onStatuses, DashPlayer for onLicenseResponse.
     */
    public final Object owner;

    public MultiCallback2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        // Any kind constructed (WeeklyFocusFragment.defaultMode) handles a weekly-focus result.
        switch (this.kind) {
            // kind 0: the player SDK's control view (PlayerControlView2, not in this tree), never constructed by the app
            // kind 1: a bookmark result of ValbeTroFragment, the job app.observers.EventObserver(1) does there; never constructed
            default: {
                WeeklyFocusFragment weeklyFocusFragment = (WeeklyFocusFragment) this.owner;
                kotlin.Pair result = (kotlin.Pair) obj;
                int defaultMode = WeeklyFocusFragment.defaultMode;
                Intrinsics.checkNotNullParameter(weeklyFocusFragment, "this$0");
                boolean success = false;
                ApiResponse response;
                String message;
                // A null pair or a null response shows a failure status with an empty message.
                if (result != null && (response = (ApiResponse) result.getSecond()) != null) {
                    success = response.success;
                    message = response.message;
                    if (success) {
                        WeeklyFocusModel[] items = (WeeklyFocusModel[]) result.getFirst();
                        // A successful response with null items falls through to showStatus with
                        // success true and the response's own message.
                        if (items != null) {
                            // An empty array counts as not found and shows the not-found string as
                            // a failure, even though the request succeeded.
                            if (items.length == 0) {
                                String string = weeklyFocusFragment.getString(R.string.msg_weekly_focus_not_found);
                                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.msg_weekly_focus_not_found)");
                                weeklyFocusFragment.showStatus(false, string);
                                return;
                            }
                            weeklyFocusFragment.setAdapter(new WeeklyFocusFragment.FocusAdapter(items));
                            weeklyFocusFragment.showStatus(true, "Success");
                            return;
                        }
                    }
                } else {
                    message = "";
                }
                weeklyFocusFragment.showStatus(success, message);
                return;
            }
        }
    }

    @Override
    public final void onStatuses(List list) {
        ClearStorageDialog clearStorageDialog = (ClearStorageDialog) this.owner;
        // The received list is not read here; it goes into a TaskAdapter of kind 7 with the
        // dialog, and that adapter is the callback for a new default DownloadQuery.
        clearStorageDialog.mediaManager.loadStatus(
                new OfflineDownloadManager.DownloadQuery(), new TaskAdapter(7, clearStorageDialog, list));
    }

    // onMethodCall: the Flutter chat channel's handler for a ChatViewModel; no Flutter engine or ChatViewModel is in the build and nothing registers it

    @Override
    public final void onLicenseResponse(long j, String str) {
        DashPlayer dashPlayer = (DashPlayer) this.owner;
        CookieManager cookieManager = DashPlayer.cookieManager;
        // A released player ignores the reply entirely, the seek included.
        if (!dashPlayer.released) {
            try {
                // Resume info is applied first and its failure is only logged, so tag handling and
                // the seek still run.
                dashPlayer.applyResumeInfo(str);
            } catch (Exception e) {
                Log.getStackTraceString(e);
                char[] cArr = AegisUtils.HEX_DIGITS;
            }
            try {
                JSONObject jSONObject = new JSONObject(str);
                if (jSONObject.has("tags")) {
                    PlaybackSession playbackSession = dashPlayer.session2;
                    // The reply's tags field is a JSON string parsed a second time; it may hold a
                    // userId and a tags array.
                    String string = jSONObject.getString("tags");
                    if (playbackSession != null) {
                        try {
                            JSONObject jSONObject2 = new JSONObject(string);
                            String[] tags = null;
                            String string2 = jSONObject2.has("userId") ? jSONObject2.getString("userId") : null;
                            JSONArray jSONArray = jSONObject2.has("tags") ? jSONObject2.getJSONArray("tags") : null;
                            int i = 0;
                            int length = jSONArray != null ? jSONArray.length() : 0;
                            // An absent or empty tags array leaves tags null instead of a
                            // zero-length array; ["a","b"] gives a two-element array.
                            if (length > 0) {
                                tags = new String[length];
                            }
                            if (tags != null) {
                                while (i < length) {
                                    tags[i] = jSONArray.getString(i);
                                    i++;
                                }
                            }
                            playbackSession.setTags(string2, tags);
                        } catch (JSONException unused) {
                        }
                        playbackSession.setMetadata("tags", string);
                    }
                }
            } catch (Exception e2) {
                Log.getStackTraceString(e2);
                char[] cArr2 = AegisUtils.HEX_DIGITS;
            }
            // The seek to j runs after tag handling whatever its outcome, provided a session
            // exists.
            PlaybackSession playbackSession2 = dashPlayer.session2;
            if (playbackSession2 != null) {
                playbackSession2.seekTo(j);
            }
        }
    }
}
