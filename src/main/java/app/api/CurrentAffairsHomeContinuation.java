/*
 * Runs the current-affairs home request as a coroutine body and returns a Pair of parsed models
 * and the ApiResponse. It builds an ApiRequest around CurrentAffairsHomeCall and runs it through
 * api.execute. When the response succeeded and its "result" is an array, it maps that array to
 * CurrentAffairsHomeModel[] with the client's jsonMapper. create copies the client into a fresh
 * instance, and invoke runs that instance's body at once.
 */
package app.api;

import org.json.JSONArray;

import app.home.model.CurrentAffairsHomeModel;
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

@DebugMetadata(c = "com.garritia.selmetro.app.service.retrofit.ApiService$getCurrentAffairsHomeScreen$2", f = "ApiService.kt", l = {}, m = "invokeSuspend")
public final class CurrentAffairsHomeContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ApiClient api;

    @Override
    public final Object invokeSuspend(final Object obj) {
        SuspendState state = SuspendState.COROUTINE_SUSPENDED;
        // Rethrows the failure carried in a resumed Result before any request is made.
        ResultKt.throwOnFailure(obj);

        ApiRequest request = new ApiRequest(
                ApiRequest.RequestType.POST,
                new CurrentAffairsHomeCall(api)
        );
        ApiResponse response = api.execute(request);
        // The array stays null unless mapping succeeds, so an unsuccessful response, or a "result"
        // that is an object rather than an array, yields (null, response).
        Ref.ObjectRef<CurrentAffairsHomeModel[]> newsList = new Ref.ObjectRef<>();
        if (response.success) {
            JSONArray resultArray = response.resultArray;
            if (resultArray != null) {
                try {
                    // The JSON text of the array is handed to the mapper, which must return a
                    // CurrentAffairsHomeModel[] or the cast fails into the catch below.
                    newsList.element = (CurrentAffairsHomeModel[]) api.jsonMapper.fromJson(
                            CurrentAffairsHomeModel[].class,
                            resultArray.toString()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                    // A mapping failure drops the server response and returns a local failure with
                    // the code "Not assigned" instead.
                    return new Pair<>(null, new ApiResponse("Failure", false));
                }
            }
        }
        return new Pair<>(newsList.element, response);
    }

    public CurrentAffairsHomeContinuation(final ApiClient api, final Continuation<? super CurrentAffairsHomeContinuation> completion) {
        super(2, (Continuation) completion);
        this.api = api;
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> completion) {
        // The value argument is ignored; the new instance only carries over the client.
        return (Continuation<Unit>) (Continuation) new CurrentAffairsHomeContinuation(api, (Continuation) completion);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // Starts the body with Unit, so throwOnFailure passes and the request runs synchronously
        // inside this call.
        return ((CurrentAffairsHomeContinuation) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
