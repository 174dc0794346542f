/*
 * Runs one getIxlaliaHomeData round trip per invocation: the string body is null-checked, goes
 * through ApiClient.send, and the Retrofit response comes back as an Object.
 */
package app.api;

import kotlin.jvm.functions.Function1;
import retrofit2.Response;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps getIxlaliaHomeData as a one-argument function; IxlaliaHomeDataFetch hands it to ApiRequest
 * as the POST call.
 */
public final class IxlaliaHomeDataCall extends Lambda implements Function1 {

    public final ApiClient api;

    public IxlaliaHomeDataCall(ApiClient api) {
        super(1);
        this.api = api;
    }

    @Override
    public final Object invoke(Object arg) {
        String it = (String) arg;
        Intrinsics.checkNotNullParameter(it, "body");
        // Nothing here inspects the status or the body, so a failed HTTP response is still
        // returned for the caller to inspect.
        Response<String> execute = ApiClient.send(this.api.api.getIxlaliaHomeData(it));
        Intrinsics.checkNotNullExpressionValue(execute, "api.getIxlaliaHomeData(body).execute()");
        return execute;
    }
}
