/*
 * Presents the service's getMentoringForm request as a one-argument function: the body string is
 * null-checked, sent through ApiClient.send, and the Retrofit response is returned.
 */
package app.api;

import kotlin.jvm.functions.Function1;
import retrofit2.Response;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MentoringFormCall extends Lambda implements Function1 {

    public final ApiClient api;

    public MentoringFormCall(ApiClient api) {
        super(1);
        this.api = api;
    }

    @Override
    public final Object invoke(Object arg) {
        String it = (String) arg;
        Intrinsics.checkNotNullParameter(it, "it");
        // Only the body changes between invocations, while the service instance comes from the
        // ApiClient held in api.
        Response<String> execute = ApiClient.send(this.api.api.getMentoringForm(it));
        Intrinsics.checkNotNullExpressionValue(execute, "api.getMentoringForm(it).execute()");
        return execute;
    }
}
