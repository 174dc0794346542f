/*
 * Adapts the service's getCurrentAffairs request into a one-argument Kotlin function. Given a
 * request body string, it runs the call through ApiClient.send and returns the resulting Retrofit
 * response.
 */
package app.api;

import kotlin.jvm.functions.Function1;
import retrofit2.Response;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class CurrentAffairsCall extends Lambda implements Function1 {

    public final ApiClient api;

    public CurrentAffairsCall(ApiClient api) {
        super(1);
        this.api = api;
    }

    @Override
    public final Object invoke(Object arg) {
        String it = (String) arg;
        Intrinsics.checkNotNullParameter(it, "body");
        // A non-string argument fails at the cast above, and a null body fails the check, so no
        // request is built for either.
        Response<String> execute = ApiClient.send(this.api.api.getCurrentAffairs(it));
        Intrinsics.checkNotNullExpressionValue(execute, "api.getCurrentAffairs(body).execute()");
        return execute;
    }
}
