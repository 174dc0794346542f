package app.api;

import app.functions.Function1;
import app.http.HttpResult;
import app.ui.compose.BaseSuspendFunction;
import app.ui.compose.Intrinsics;

public final class QuizDetailsCall extends BaseSuspendFunction implements Function1 {

    public final ApiClient api;

    public QuizDetailsCall(ApiClient api) {
        super(1);
        this.api = api;
    }

    @Override
    public final Object invoke(Object arg) {
        // Expects the request body as a non-null String; the raw result is returned and status is
        // left to the caller.
        String it = (String) arg;
        Intrinsics.checkNotNullParameter(it, "body");
        HttpResult<String> execute = this.api.api.getQuiz(it).execute();
        Intrinsics.checkNotNullExpressionValue(execute, "api.getQuiz(body).execute()");
        return execute;
    }
}
