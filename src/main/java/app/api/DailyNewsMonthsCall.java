/*
 * Turns the service's getDailyNewsMonths request into a one-argument function. It takes a body
 * string, sends it via ApiClient.send and hands back the Retrofit response.
 */
package app.api;

import kotlin.jvm.functions.Function1;
import retrofit2.Response;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class DailyNewsMonthsCall extends Lambda implements Function1 {

    public final ApiClient api;

    public DailyNewsMonthsCall(ApiClient api) {
        super(1);
        this.api = api;
    }

    @Override
    public final Object invoke(Object arg) {
        String it = (String) arg;
        Intrinsics.checkNotNullParameter(it, "body");
        // The response is returned untouched, so checking its status and parsing its body is left
        // to whoever invoked this function.
        Response<String> execute = ApiClient.send(this.api.api.getDailyNewsMonths(it));
        Intrinsics.checkNotNullExpressionValue(execute, "api.getDailyNewsMonths(body).execute()");
        return execute;
    }
}
