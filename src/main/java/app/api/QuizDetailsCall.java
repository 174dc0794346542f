/*
 * Provides a one-argument function over the service's getQuiz request: the body string is
 * null-checked, passed to getQuiz, sent via ApiClient.send, and the response is returned.
 */
package app.api;

import kotlin.jvm.functions.Function1;
import retrofit2.Response;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class QuizDetailsCall extends Lambda implements Function1 {

    public final ApiClient api;

    public QuizDetailsCall(ApiClient api) {
        super(1);
        this.api = api;
    }

    @Override
    public final Object invoke(Object arg) {
        String it = (String) arg;
        Intrinsics.checkNotNullParameter(it, "body");
        // The response's status and body are left for the caller to examine.
        Response<String> execute = ApiClient.send(this.api.api.getQuiz(it));
        Intrinsics.checkNotNullExpressionValue(execute, "api.getQuiz(body).execute()");
        return execute;
    }
}
