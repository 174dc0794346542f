package app.api;

import app.functions.Function1;
import app.http.HttpResult;
import app.ui.compose.BaseSuspendFunction;
import app.ui.compose.Intrinsics;

public final class DiscussionVideoDetailsCall extends BaseSuspendFunction implements Function1 {

    public final ApiClient api;

    public DiscussionVideoDetailsCall(ApiClient api) {
        super(1);
        this.api = api;
    }

    @Override
    public final Object invoke(Object arg) {
        // Takes the request body as its only argument; a null or non-String argument throws before
        // any request is sent.
        String it = (String) arg;
        Intrinsics.checkNotNullParameter(it, "body");
        HttpResult<String> execute = this.api.api.getDiscussionVideoDetails(it).execute();
        Intrinsics.checkNotNullExpressionValue(execute, "api.getDiscussionVideoDetails(body).execute()");
        return execute;
    }
}
