/*
 * Loads personalised home data in a coroutine body. invokeSuspend wraps IxlaliaHomeStaticDataCall
 * in a POST ApiRequest, runs it through ApiClient.execute, and maps the JSON "result" object to
 * IxlaliaPersonalisedDto using the client's jsonMapper. It returns a Pair of that DTO, or null,
 * and the ApiResponse. create rebuilds the lambda around the same client, and invoke runs create
 * and then invokeSuspend, which completes in one step because it never suspends.
 */
package app.api;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import app.torrador.IxlaliaPersonalisedDto;
import kotlinx.coroutines.CoroutineScope;
import coroutines.SuspendState;
import kotlin.jvm.internal.Ref;

@DebugMetadata(c = "com.garritia.selmetro.app.service.retrofit.ApiService$getIxlaliaHomeStaticData$2", f = "ApiService.kt", l = {}, m = "invokeSuspend")
public final class IxlaliaHomeStaticDataFetch extends SuspendLambda implements Function2<Object, Object, Object> {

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
        return ((IxlaliaHomeStaticDataFetch) (Object) create((CoroutineScope) obj, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
            // Rethrows a failure the coroutine was resumed with, before any request is made.
            ResultKt.throwOnFailure(result);
            // No page or page_size parameters are added here, unlike the paged home-data fetch.
            ApiRequest apiRequest2 = new ApiRequest(ApiRequest.RequestType.POST, new IxlaliaHomeStaticDataCall(this.api));
            ApiRequest apiRequest = apiRequest2;
            ApiResponse response = this.api.execute(apiRequest);
            Ref.ObjectRef obj = new Ref.ObjectRef();
            // If the call failed or returned no JSON, the DTO slot stays null while the response
            // is still returned, so the caller can see why.
            if (response.success && response.responseJson != null) {
                // org.json's getJSONObject throws JSONException when "result" is missing or is not
                // an object, and the outer catch rethrows it unchanged.
                JSONObject jSONObject2 = response.responseJson.getJSONObject("result");
                if (jSONObject2 != null) {
                    try {
                        obj.element = this.api.jsonMapper.fromJson(IxlaliaPersonalisedDto.class, jSONObject2.toString());
                    } catch (Exception e) {
                        // On a mapping error the real response is dropped and replaced with an
                        // unsuccessful "Failure" ApiResponse paired with null.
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
