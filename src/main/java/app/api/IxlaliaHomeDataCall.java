package app.api;

import app.functions.Function1;
import app.http.HttpResult;
import app.ui.compose.BaseSuspendFunction;
import app.ui.compose.Intrinsics;

/**
 * Wraps getIxlaliaHomeData as a one-argument function; IxlaliaHomeDataFetch hands it to ApiRequest
 * as the POST call.
 */
public final class IxlaliaHomeDataCall extends BaseSuspendFunction implements Function1 {

    public final ApiClient api;

    public IxlaliaHomeDataCall(ApiClient api) {
        super(1);
        this.api = api;
    }

    @Override
    public final Object invoke(Object arg) {
        String it = (String) arg;
        Intrinsics.checkNotNullParameter(it, "body");
        HttpResult<String> execute = this.api.api.getIxlaliaHomeData(it).execute();
        Intrinsics.checkNotNullExpressionValue(execute, "api.getIxlaliaHomeData(body).execute()");
        return execute;
    }
}
