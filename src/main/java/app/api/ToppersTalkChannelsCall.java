package app.api;

import app.functions.Function1;
import app.http.HttpResult;
import app.ui.compose.BaseSuspendFunction;
import app.ui.compose.Intrinsics;

public final class ToppersTalkChannelsCall extends BaseSuspendFunction implements Function1 {

    public final ApiClient api;

    public ToppersTalkChannelsCall(ApiClient api) {
        super(1);
        this.api = api;
    }

    @Override
    public final Object invoke(Object arg) {
        // Takes the body as its single argument; a null or non-String one throws before the
        // request is made.
        String it = (String) arg;
        Intrinsics.checkNotNullParameter(it, "body");
        HttpResult<String> execute = this.api.api.getToppersTalkChannels(it).execute();
        Intrinsics.checkNotNullExpressionValue(execute, "api.getToppersTalkChannels(body).execute()");
        return execute;
    }
}
