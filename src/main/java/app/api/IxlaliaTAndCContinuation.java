/*
 * Fetches the terms-and-conditions text and returns a Pair of that text and the ApiResponse. The
 * request runs through api.execute with IxlaliaTAndCCall. Only a successful response is read,
 * taking "terms_and_condition" from the top-level "result" object. A JSONException from reading
 * "result" escapes unchanged through sneakyThrow.
 */
package app.api;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Ref;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import coroutines.SuspendState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

@DebugMetadata(c = "com.garritia.selmetro.app.service.retrofit.ApiService$ixlaliaTAndC$2", f = "ApiService.kt", l = {}, m = "invokeSuspend")
public final class IxlaliaTAndCContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ApiClient api;

    @Override
    public final Object invokeSuspend(final Object obj) {
        // The outer catch only serves getJSONObject's checked exception; a successful body without
        // a "result" object throws out of this method.
        try {
            SuspendState state = SuspendState.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);

            ApiRequest request = new ApiRequest(
                    ApiRequest.RequestType.POST,
                    new IxlaliaTAndCCall(api)
            );
            ApiResponse response = api.execute(request);
            // Stays null when the response did not succeed or the body did not parse.
            Ref.ObjectRef<String> tAndC = new Ref.ObjectRef<>();
            if (response.success) {
                JSONObject responseJson = response.responseJson;
                JSONObject resultJson = responseJson != null
                        ? responseJson.getJSONObject("result")
                        : null;
                if (resultJson != null) {
                    try {
                        // optString gives an empty string when the key is missing, so a successful
                        // response with "result" yields at least "".
                        tAndC.element = resultJson.optString("terms_and_condition");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return new Pair<>(null, new ApiResponse("Failure", false));
                    }
                }
            }
            return new Pair<>(tAndC.element, response);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public IxlaliaTAndCContinuation(final ApiClient api, final Continuation<? super IxlaliaTAndCContinuation> completion) {
        super(2, (Continuation) completion);
        this.api = api;
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> completion) {
        // Copies the client into a fresh instance; the value argument is unused.
        return (Continuation<Unit>) (Continuation) new IxlaliaTAndCContinuation(api, (Continuation) completion);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // Runs the body with Unit at once, so the request completes within this call.
        return ((IxlaliaTAndCContinuation) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    // Passes a checked exception on unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
