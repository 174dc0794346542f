package app.viewmodel;

import app.api.ApiClient;
import app.api.ApiRequest;
import app.api.ApiResponse;
import app.api.LiveStreamTokenCall;
import kotlin.jvm.internal.Ref;
import stream.token.LiveStreamToken;

/**
 * The home screen's background step (HomeScreen.onCreate): the live-stream token is fetched off
 * the main thread into the app view model, and the reply is kept in the holder.
 */
public final class LiveStreamTokenTask implements Runnable {
    public final Ref.ObjectRef holder;
    public final AppViewModel appViewModel;

    public LiveStreamTokenTask(Ref.ObjectRef holder, AppViewModel appViewModel) {
        this.holder = holder;
        this.appViewModel = appViewModel;
    }

    @Override
    public final void run() {
        ApiClient apiClient = appViewModel.apiClient;
        ApiResponse response = apiClient.execute(new ApiRequest(ApiRequest.RequestType.POST, new LiveStreamTokenCall(apiClient)));
        holder.element = response;
        Object token = response.success && response.resultArray != null ? response.resultArray.opt(0) : null;
        if (token != null) {
            appViewModel.liveStreamToken = apiClient.jsonMapper.fromJson(LiveStreamToken.class, token.toString());
        }
    }
}
