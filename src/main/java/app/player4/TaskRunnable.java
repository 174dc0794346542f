/*
 * Deferred task that either posts a bookmark delete request or starts a metadata fetch, chosen by
 * kind. The default branch builds a POST request from the video id and the item's title and time,
 * runs it through the view model's api client, and posts the returned response to the view model's
 * events LiveData. Kind 5 builds a metadata URL from a system property and the video id, adds a
 * region path when one is given, and hands it to the download session's loader. The two branches
 * share no state.
 */
package app.player4;

import java.util.HashMap;
import java.util.Map;

import app.valbetro.ItemInfo;
import app.valbetro.ValbeTroViewModel;
import app.api.ApiClient;
import app.api.ApiRequest;
import app.api.ApiResponse;
import app.api.ClassroomVideoBookmarksLoadCall;
import app.api2.DatabaseHelper;
import androidx.lifecycle.MutableLiveData;
import download.DownloadSession;

/**
 * Runs one of several deferred tasks, selected by {@code kind}, on the given target, payload and extra.
 */
public final class TaskRunnable implements Runnable
{
    /**
     * kind picks the switch branch, and any value other than 5 runs the default. The types of
     * target, payload and extra must match that branch, or the casts throw ClassCastException.
     */
    public final int kind;
    public final Object target,payload,extra;

    public TaskRunnable(final int kind,final  Object target,final  Object payload,final  Object extra) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
            switch (this.kind) {
                default: {
                    final ValbeTroViewModel classroomVideoBookmarksHolder = (ValbeTroViewModel)this.target;
                    final String videoId = (String)this.payload;
                    final ItemInfo itemInfo = (ItemInfo)extra;
                    final ValbeTroViewModel target = classroomVideoBookmarksHolder;
                    final String s = videoId;
                    final ItemInfo itemInfo2 = itemInfo;
                    final MutableLiveData<ApiResponse> liveData = target.getEvents();
                    final ApiClient apiClient = target.apiClient;
                    // Throws NullPointerException here, before any request is built, when the view
                    // model has no api client.
                    apiClient.getClass();
                    final ApiRequest requests = new ApiRequest(ApiRequest.RequestType.POST, new ClassroomVideoBookmarksLoadCall(apiClient));
                    final HashMap<String, Object> params = new HashMap<String, Object>();
                    requests.params = params;
                    params.put("video_id", s);
                    requests.params.put("note_heading", itemInfo2.getTitle());
                    requests.params.put("note_body", "");
                    // Both start and end take the item's time, so the request names a single point
                    // rather than a range.
                    requests.params.put("start", itemInfo2.getTime());
                    requests.params.put("end", itemInfo2.getTime());
                    requests.params.put("op", "delete");
                    requests.params.put("rsrc_type", "class");
                    final Map<String, Object> paramMap = requests.params;
                    final String value = String.valueOf(109);
                    paramMap.put("version", value);
                    // session_id is read from the stored user. String.valueOf turns a missing
                    // value into the text "null" rather than failing.
                    requests.params.put("session_id", String.valueOf(DatabaseHelper.getUser().get("session_id")));
                    requests.params.put("platform", "Android");
                    // execute returns the response directly, and postValue hands it to LiveData
                    // observers even when this runs off the main thread.
                    liveData.postValue(apiClient.execute(requests));
                    return;
                }
                case 5: {
                    final DownloadSession downloadSession = (DownloadSession)this.target;
                    final String videoId = (String)this.payload;
                    final String region = (String)extra;
                    downloadSession.getClass();
                    // Example: with the property unset and a videoId of abc, the URL is the
                    // default base followed by abc. A region of eu then appends /player/eu.
                    String api_URL = System.getProperty("app.playerMetaUrl", "https://dev.ralronia.com/api/meta/") + videoId;
                    // A null or empty region leaves the URL without the player path.
                    if (region != null && !region.isEmpty()) {
                        api_URL = api_URL + "/player/" + region;
                    }
                    // The result comes back through the session's callbackHandler, not through
                    // this runnable.
                    downloadSession.loader.startFetch(api_URL, new Object(), downloadSession.callbackHandler);
                    return;
                }
                // kinds 0-4: library code (media3 internals, Facebook SDK settings) merged here by the minifier, never constructed by the app
            }
    }
}
