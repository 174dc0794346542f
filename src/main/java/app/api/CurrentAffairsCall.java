package app.api;

import app.functions.Function1;
import app.http.HttpResult;
import app.ui.compose.BaseSuspendFunction;
import app.ui.compose.Intrinsics;

public final class CurrentAffairsCall extends BaseSuspendFunction implements Function1 {

    public final ApiClient api;

    public CurrentAffairsCall(ApiClient api) {
        super(1);
        this.api = api;
    }

    @Override
    public final Object invoke(Object arg) {
        // The argument must be a non-null String body; the result comes back unchecked, whatever
        // its HTTP status.
        String it = (String) arg;
        Intrinsics.checkNotNullParameter(it, "body");
        HttpResult<String> execute = this.api.api.getCurrentAffairs(it).execute();
        Intrinsics.checkNotNullExpressionValue(execute, "api.getCurrentAffairs(body).execute()");
        return execute;
    }
}
