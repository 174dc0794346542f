package app.tasks;

import app.api.ApiClient;
import app.api.ApiRequest;
import app.api.ApiResponse;
import app.api.ToppersTalkChannelsCall;
import app.dashboard.TalkChannel;
import app.dashboard.TalkChannelViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Pair;

import org.json.JSONArray;

/**
 * Fetches the toppers' talk channels and publishes them with the response to channelsState.
 */
public final class ToppersChannelsTask implements Runnable {
    public final int kind;
    public final TalkChannelViewModel viewModel;

    public ToppersChannelsTask(int kind, TalkChannelViewModel viewModel) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        ApiClient apiService = viewModel.apiService;
        ApiRequest apiRequest = new ApiRequest(ApiRequest.RequestType.POST, new ToppersTalkChannelsCall(apiService));
        apiRequest.params = new HashMap<>();
        ApiResponse response = apiService.execute(apiRequest);
        ArrayList<TalkChannel> channels = null;
        JSONArray result = response.resultArray;
        if (response.success && result != null) {
            channels = new ArrayList<>();
            for (int i = 0; i < result.length(); i++) {
                channels.add(apiService.jsonMapper.fromJson(TalkChannel.class, result.optString(i)));
            }
        }
        viewModel.channelsState.postValue(new Pair<>(channels, response));
    }
}
