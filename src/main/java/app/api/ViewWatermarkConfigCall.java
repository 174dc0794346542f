package app.api;

import app.functions.Function1;
import app.http.HttpResult;
import app.ui.compose.BaseSuspendFunction;
import app.ui.compose.Intrinsics;

public final class ViewWatermarkConfigCall extends BaseSuspendFunction implements Function1 {

    public final ApiClient api;

    public ViewWatermarkConfigCall(ApiClient api) {
        super(1);
        this.api = api;
    }

    @Override
    public final Object invoke(Object arg) {
        String it = (String) arg;
        Intrinsics.checkNotNullParameter(it, "body");
        // Runs the request and hands back the raw result; interpreting success or failure is left
        // to the caller.
        HttpResult<String> execute = this.api.api.getViewWatermarkConfig(it).execute();
        Intrinsics.checkNotNullExpressionValue(execute, "api.getViewWatermarkConfig(body).execute()");
        return execute;
    }
}
