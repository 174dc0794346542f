/*
 * Exposes the service's getToppersTalkChannels request as a one-argument function that takes the
 * body string and returns the Retrofit response produced by ApiClient.send.
 */
package app.api;

import kotlin.jvm.functions.Function1;
import retrofit2.Response;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ToppersTalkChannelsCall extends Lambda implements Function1 {

    public final ApiClient api;

    public ToppersTalkChannelsCall(ApiClient api) {
        super(1);
        this.api = api;
    }

    @Override
    public final Object invoke(Object arg) {
        String it = (String) arg;
        Intrinsics.checkNotNullParameter(it, "body");
        // Each invocation issues a fresh request; the wrapper holds no state besides the
        // ApiClient.
        Response<String> execute = ApiClient.send(this.api.api.getToppersTalkChannels(it));
        Intrinsics.checkNotNullExpressionValue(execute, "api.getToppersTalkChannels(body).execute()");
        return execute;
    }
}
