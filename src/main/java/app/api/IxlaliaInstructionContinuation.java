/*
 * Fetches the test instructions and returns a Pair of the instruction text and the ApiResponse.
 * The request is built around IxlaliaInstructionCall and run by api.execute. Only a successful
 * response is read: the text comes from "instructions" inside the top-level "result" object. A
 * JSONException from reading "result" escapes unchanged through sneakyThrow instead of becoming a
 * failure response.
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

@DebugMetadata(c = "com.garritia.selmetro.app.service.retrofit.ApiService$ixlaliaInstruction$2", f = "ApiService.kt", l = {}, m = "invokeSuspend")
public final class IxlaliaInstructionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ApiClient api;

    @Override
    public final Object invokeSuspend(final Object obj) {
        // The outer catch exists because getJSONObject declares JSONException; a successful body
        // without a "result" object throws out of this method.
        try {
            SuspendState state = SuspendState.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            ApiRequest request = new ApiRequest(
                    ApiRequest.RequestType.POST,
                    new IxlaliaInstructionCall(api)
            );
            ApiResponse response = api.execute(request);
            // Stays null when the response did not succeed or its body did not parse.
            Ref.ObjectRef<String> instruction = new Ref.ObjectRef<>();
            if (response.success) {
                JSONObject responseJson = response.responseJson;
                JSONObject resultJson = responseJson != null
                        ? responseJson.getJSONObject("result")
                        : null;
                if (resultJson != null) {
                    try {
                        // optString returns an empty string, not null, when "instructions" is
                        // missing, so a successful response yields at least "".
                        instruction.element = resultJson.optString("instructions");
                    } catch (Exception e) {
                        e.printStackTrace();
                        new ApiResponse("Failure", false);
                    }
                }
            }
            // The server response is returned as-is, whatever success flag it carries.
            return new Pair<>(instruction.element, response);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public IxlaliaInstructionContinuation(final ApiClient api, final Continuation<? super IxlaliaInstructionContinuation> completion) {
        super(2, (Continuation) completion);
        this.api = api;
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> completion) {
        // Copies the client into a fresh instance; the value argument is unused.
        return (Continuation<Unit>) (Continuation) new IxlaliaInstructionContinuation(api, (Continuation) completion);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // Runs the new instance's body with Unit, so the request happens within this call.
        return ((IxlaliaInstructionContinuation) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    // Passes a checked exception on unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
