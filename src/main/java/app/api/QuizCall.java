/*
 * Packages the service's getQuiz request as a Function1 that accepts the body string, sends it
 * with ApiClient.send and returns the Retrofit response unchanged.
 */
package app.api;

import kotlin.jvm.functions.Function1;
import retrofit2.Response;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class QuizCall extends Lambda implements Function1 {

    public final ApiClient api;

    public QuizCall(ApiClient api) {
        super(1);
        this.api = api;
    }

    @Override
    public final Object invoke(Object arg) {
        String it = (String) arg;
        Intrinsics.checkNotNullParameter(it, "body");
        // A null or non-string argument fails before the request is built.
        Response<String> execute = ApiClient.send(this.api.api.getQuiz(it));
        Intrinsics.checkNotNullExpressionValue(execute, "api.getQuiz(body).execute()");
        return execute;
    }
}
