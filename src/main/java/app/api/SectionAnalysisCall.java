/*
 * Adapts getSectionAnalysis into a Function1: the argument is cast to the body string, checked for
 * null, sent via ApiClient.send, and the response is returned as an Object.
 */
package app.api;

import kotlin.jvm.functions.Function1;
import retrofit2.Response;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class SectionAnalysisCall extends Lambda implements Function1 {

    public final ApiClient api;

    public SectionAnalysisCall(ApiClient api) {
        super(1);
        this.api = api;
    }

    @Override
    public final Object invoke(Object arg) {
        String it = (String) arg;
        Intrinsics.checkNotNullParameter(it, "body");
        // Callers must pass a String, since any other type fails at the cast before the null
        // check.
        Response<String> execute = ApiClient.send(this.api.api.getSectionAnalysis(it));
        Intrinsics.checkNotNullExpressionValue(execute, "api.getSectionAnalysis(body).execute()");
        return execute;
    }
}
