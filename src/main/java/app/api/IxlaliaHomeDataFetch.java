/*
 * Fetches one page of home data as a coroutine body. invokeSuspend builds a POST ApiRequest around
 * IxlaliaHomeDataCall, adds page and page_size parameters, runs the request through
 * ApiClient.execute and maps the JSON "result" object to IxlaliaTestHomeDto. The outcome is a Pair
 * of the parsed DTO, or null, and the ApiResponse. create copies the captured client and paging
 * values into a fresh instance, and invoke calls create and then invokeSuspend, so each run starts
 * from its own object. The body has no suspension points, so it finishes in its single step.
 */
package app.api;

import java.util.HashMap;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import app.torrador.IxlaliaTestHomeDto;
import kotlinx.coroutines.CoroutineScope;
import coroutines.SuspendState;
import kotlin.jvm.internal.Ref;

@DebugMetadata(c = "com.garritia.selmetro.app.service.retrofit.ApiService$getIxlaliaHomeData$2", f = "ApiService.kt", l = {}, m = "invokeSuspend")
public final class IxlaliaHomeDataFetch extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ApiClient api;
    public final int page;
    public final int pageSize;

    public IxlaliaHomeDataFetch(ApiClient apiClient, int page, int pageSize, Continuation<? super IxlaliaHomeDataFetch> continuation) {
        super(2, (Continuation) continuation);
        this.api = apiClient;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        IxlaliaHomeDataFetch ixlaliaHomeDataFetch = new IxlaliaHomeDataFetch(this.api, this.page, this.pageSize, (Continuation) continuation);
        return (Continuation) ixlaliaHomeDataFetch;
    }

    @Override
    public final Object invoke(Object obj, Object p2) {
        return ((IxlaliaHomeDataFetch) (Object) create((CoroutineScope) obj, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
            // Rethrows if the coroutine was resumed with a failure, before any request is built.
            ResultKt.throwOnFailure(result);
            ApiRequest apiRequest2 = new ApiRequest(ApiRequest.RequestType.POST, new IxlaliaHomeDataCall(this.api));
            ApiRequest apiRequest = apiRequest2;
            // With page 2 and pageSize 20, for example, params becomes {page=2, page_size=20},
            // both as boxed Integers; no range check is made on either value.
            apiRequest.params = new HashMap<>();
            apiRequest.params.put("page", Integer.valueOf(this.page));
            apiRequest.params.put("page_size", Integer.valueOf(this.pageSize));
            ApiResponse response = this.api.execute(apiRequest);
            Ref.ObjectRef obj = new Ref.ObjectRef();
            // When the call failed or produced no JSON, obj.element stays null and the Pair still
            // carries the response, so callers can read the error from it.
            if (response.success && response.responseJson != null) {
                // org.json's getJSONObject throws JSONException when "result" is absent or is not
                // an object. That happens outside the inner try, so the outer catch rethrows it.
                JSONObject jSONObject2 = response.responseJson.getJSONObject("result");
                if (jSONObject2 != null) {
                    try {
                        obj.element = this.api.jsonMapper.fromJson(IxlaliaTestHomeDto.class, jSONObject2.toString());
                    } catch (Exception e) {
                        // A mapping failure swaps the server's response for a new unsuccessful
                        // "Failure" ApiResponse, so the caller gets null and that placeholder
                        // instead.
                        e.printStackTrace();
                        return new Pair<>(null, new ApiResponse("Failure", false));
                    }
                }
            }
            return new Pair<>(obj.element, response);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from JSON parsing) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
