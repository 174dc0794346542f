/*
 * Wraps the service's getQuizSections request as a one-argument function; invoking it with a body
 * string sends the request through ApiClient.send and yields the Retrofit response.
 */
package app.api;

import kotlin.jvm.functions.Function1;
import retrofit2.Response;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class QuizSectionsCall extends Lambda implements Function1 {

    public final ApiClient api;

    public QuizSectionsCall(ApiClient api) {
        super(1);
        this.api = api;
    }

    @Override
    public final Object invoke(Object arg) {
        String it = (String) arg;
        Intrinsics.checkNotNullParameter(it, "body");
        // A null body is rejected by the check above, so no request is built for it.
        Response<String> execute = ApiClient.send(this.api.api.getQuizSections(it));
        Intrinsics.checkNotNullExpressionValue(execute, "api.getQuizSections(body).execute()");
        return execute;
    }
}
