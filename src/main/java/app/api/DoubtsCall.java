package app.api;

import app.functions.Function1;
import app.http.HttpResult;
import app.ui.compose.BaseSuspendFunction;
import app.ui.compose.Intrinsics;

public final class DoubtsCall extends BaseSuspendFunction implements Function1 {

    public final ApiClient api;

    public DoubtsCall(ApiClient api) {
        super(1);
        this.api = api;
    }

    @Override
    public final Object invoke(Object arg) {
        String it = (String) arg;
        Intrinsics.checkNotNullParameter(it, "it");
        // The result is returned with no status check, so error responses reach the caller as
        // ordinary results.
        HttpResult<String> execute = this.api.api.getDoubts(it).execute();
        Intrinsics.checkNotNullExpressionValue(execute, "api.getDoubts(it).execute()");
        return execute;
    }
}
