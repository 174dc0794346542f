/*
 * Fetches the test-selection data and returns a Pair of an IxlaliaSelectTestDto and the
 * ApiResponse. The request runs through api.execute with IxlaliaSelectTestCall. When the response
 * succeeded, its top-level "result" object is mapped to the DTO with jsonMapper. A mapping error
 * gives (null, local failure). A JSONException from reading "result" escapes unchanged through
 * sneakyThrow.
 */
package app.api;

import org.json.JSONException;
import org.json.JSONObject;

import app.torrador.IxlaliaSelectTestDto;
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

@DebugMetadata(c = "com.garritia.selmetro.app.service.retrofit.ApiService$ixlaliaSelectTest$2", f = "ApiService.kt", l = {}, m = "invokeSuspend")
public final class IxlaliaSelectTestContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ApiClient api;

    @Override
    public final Object invokeSuspend(final Object obj) {
        // The outer catch only serves getJSONObject's checked exception; a successful body whose
        // "result" is missing or is not an object throws out of this method.
        try {
            SuspendState state = SuspendState.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);

            ApiRequest request = new ApiRequest(
                    ApiRequest.RequestType.POST,
                    new IxlaliaSelectTestCall(api)
            );
            ApiResponse response = api.execute(request);
            // Stays null for an unsuccessful response or an unparsed body, giving (null,
            // response).
            Ref.ObjectRef<IxlaliaSelectTestDto> dto = new Ref.ObjectRef<>();
            if (response.success) {
                JSONObject responseJson = response.responseJson;
                JSONObject resultJson = responseJson != null
                        ? responseJson.getJSONObject("result")
                        : null;
                if (resultJson != null) {
                    try {
                        // The object's JSON text goes to the mapper; a result of the wrong type
                        // fails the cast into the catch below.
                        dto.element = (IxlaliaSelectTestDto) api.jsonMapper.fromJson(
                                IxlaliaSelectTestDto.class,
                                resultJson.toString()
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Unlike the JSONException path, a mapping failure is turned into a local
                        // failure response with the code "Not assigned".
                        return new Pair<>(null, new ApiResponse("Failure", false));
                    }
                }
            }
            return new Pair<>(dto.element, response);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public IxlaliaSelectTestContinuation(final ApiClient api, final Continuation<? super IxlaliaSelectTestContinuation> completion) {
        super(2, (Continuation) completion);
        this.api = api;
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> completion) {
        // Copies the client into a fresh instance; the value argument is unused.
        return (Continuation<Unit>) (Continuation) new IxlaliaSelectTestContinuation(api, (Continuation) completion);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // Runs the body with Unit right away, so the request happens inside this call.
        return ((IxlaliaSelectTestContinuation) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    // Passes a checked exception on unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
