/*
 * Turns the service's getViewWatermarkConfig request into a one-argument function: the body string
 * is null-checked, the call goes through ApiClient.send, and the response is returned.
 */
package app.api;

import kotlin.jvm.functions.Function1;
import retrofit2.Response;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ViewWatermarkConfigCall extends Lambda implements Function1 {

    public final ApiClient api;

    public ViewWatermarkConfigCall(ApiClient api) {
        super(1);
        this.api = api;
    }

    @Override
    public final Object invoke(Object arg) {
        String it = (String) arg;
        Intrinsics.checkNotNullParameter(it, "body");
        // The response comes back as received, and a non-success status is not treated as an error
        // here.
        Response<String> execute = ApiClient.send(this.api.api.getViewWatermarkConfig(it));
        Intrinsics.checkNotNullExpressionValue(execute, "api.getViewWatermarkConfig(body).execute()");
        return execute;
    }
}
