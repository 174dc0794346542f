package app.api;

import app.functions.Function1;
import app.http.HttpResult;
import app.ui.compose.BaseSuspendFunction;
import app.ui.compose.Intrinsics;

/**
 * One-argument function for getDailyNewsMonths; the argument must be a non-null String body, or
 * the cast or check throws.
 */
public final class DailyNewsMonthsCall extends BaseSuspendFunction implements Function1 {

    public final ApiClient api;

    public DailyNewsMonthsCall(ApiClient api) {
        super(1);
        this.api = api;
    }

    @Override
    public final Object invoke(Object arg) {
        String it = (String) arg;
        Intrinsics.checkNotNullParameter(it, "body");
        HttpResult<String> execute = this.api.api.getDailyNewsMonths(it).execute();
        Intrinsics.checkNotNullExpressionValue(execute, "api.getDailyNewsMonths(body).execute()");
        return execute;
    }
}
