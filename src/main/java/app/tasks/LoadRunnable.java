package app.tasks;

import app.api.ApiClient;
import app.api.ApiRequest;
import app.api.ApiResponse;
import app.api.DoubtsCall;
import app.api2.DatabaseHelper;
import app.comment.DoubtsFragment;
import app.doubts.Doubts;
import app.preferences.ChannelType;

import java.util.HashMap;

import kotlin.Pair;

/**
 * Fetches one page of doubts for a video and publishes the doubts with the response to the view
 * model's doubtsResult.
 */
public final class LoadRunnable implements Runnable {
    public final DoubtsFragment.DoubtsViewModel viewModel;
    public final String videoID;
    public final ChannelType type;
    public final int page;

    public LoadRunnable(DoubtsFragment.DoubtsViewModel viewModel, String videoID, ChannelType type, int page) {
        this.viewModel = viewModel;
        this.videoID = videoID;
        this.type = type;
        this.page = page;
    }

    @Override
    public void run() {
        ApiClient apiService = viewModel.getApiService();
        ApiRequest apiRequest = new ApiRequest(ApiRequest.RequestType.POST, new DoubtsCall(apiService));
        HashMap<String, Object> params = new HashMap<>();
        apiRequest.params = params;
        params.put("mid", DatabaseHelper.getUser().get("uid") + "");
        params.put("session_id", DatabaseHelper.getUser().get("session_id") + "");
        params.put("vid", videoID);
        params.put("section", type.getType());
        params.put("page", page);
        params.put("platform", "Android");
        ApiResponse response = apiService.execute(apiRequest);
        Doubts doubts = null;
        if (response.success && response.resultArray != null && response.resultArray.length() > 0) {
            doubts = apiService.jsonMapper.fromJson(Doubts.class, response.resultArray.optString(0));
        }
        viewModel.getDoubtsResult().postValue(new Pair<>(doubts, response));
    }
}
