/*
 * Exposes the service's getDoubts request as a single-argument function: the body string goes to
 * getDoubts, ApiClient.send runs it, and the Response is returned.
 */
package app.api;

import kotlin.jvm.functions.Function1;
import retrofit2.Response;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class DoubtsCall extends Lambda implements Function1 {

    public final ApiClient api;

    public DoubtsCall(ApiClient api) {
        super(1);
        this.api = api;
    }

    @Override
    public final Object invoke(Object arg) {
        String it = (String) arg;
        Intrinsics.checkNotNullParameter(it, "it");
        // Null input fails the parameter check above, so the request is only built for a real
        // string.
        Response<String> execute = ApiClient.send(this.api.api.getDoubts(it));
        Intrinsics.checkNotNullExpressionValue(execute, "api.getDoubts(it).execute()");
        return execute;
    }
}
