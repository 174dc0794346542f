package app.api;

import org.json.JSONObject;

import app.continuation.Continuation;
import app.core.ResultPair;
import app.core.Unit;
import app.coroutine.CoroutineImpl;
import app.coroutine.CoroutineMetadata;
import app.functions.Function2;
import app.result.ResultUtils;
import app.torrador.IxlaliaPersonalisedDto;
import app.scope.CoroutineScope;
import coroutines.SuspendState;
import app.ui.compose.ResultRef;

@CoroutineMetadata(c = "com.garritia.selmetro.app.service.retrofit.ApiService$getIxlaliaHomeStaticData$2", f = "ApiService.kt", l = {}, m = "invokeSuspend")
public final class IxlaliaHomeStaticDataFetch extends CoroutineImpl implements Function2 {

    public final ApiClient api;

    public IxlaliaHomeStaticDataFetch(ApiClient apiClient, Continuation<? super IxlaliaHomeStaticDataFetch> continuation) {
        super(2, (Continuation) continuation);
        this.api = apiClient;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        IxlaliaHomeStaticDataFetch ixlaliaHomeStaticDataFetch2 = new IxlaliaHomeStaticDataFetch(this.api, (Continuation) continuation);
        return (Continuation) ixlaliaHomeStaticDataFetch2;
    }

    @Override
    public final Object invoke(Object obj, Object p2) {
        return ((IxlaliaHomeStaticDataFetch) create((CoroutineScope) obj, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(result);
            ApiRequest apiRequest2 = new ApiRequest(ApiRequest.RequestType.POST, new IxlaliaHomeStaticDataCall(this.api));
            ApiRequest apiRequest = apiRequest2;
            ApiResponse response = this.api.requestWithState(apiRequest);
            ResultRef obj = new ResultRef();
            // If the call failed or had no JSON body, the DTO stays null and the original response
            // is returned alongside it.
            if (response.success && response.responseJson != null) {
                JSONObject jSONObject2 = response.responseJson.getJSONObject("result");
                if (jSONObject2 != null) {
                    try {
                        obj.value = this.api.callback.fromJson(IxlaliaPersonalisedDto.class, jSONObject2.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return new ResultPair<>(null, new ApiResponse("Failure", false));
                    }
                }
            }
            return new ResultPair<>(obj.value, response);
        } catch (Throwable thrown) {
            // Other throwables rethrow unchecked, including the JSONException org.json raises when
            // "result" is missing.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from JSON parsing) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
