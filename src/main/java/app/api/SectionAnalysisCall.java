package app.api;

import app.functions.Function1;
import app.http.HttpResult;
import app.ui.compose.BaseSuspendFunction;
import app.ui.compose.Intrinsics;

public final class SectionAnalysisCall extends BaseSuspendFunction implements Function1 {

    public final ApiClient api;

    public SectionAnalysisCall(ApiClient api) {
        super(1);
        this.api = api;
    }

    @Override
    public final Object invoke(Object arg) {
        // Requires a non-null String body. The HttpResult is returned without a status check, so
        // failures surface to the caller.
        String it = (String) arg;
        Intrinsics.checkNotNullParameter(it, "body");
        HttpResult<String> execute = this.api.api.getSectionAnalysis(it).execute();
        Intrinsics.checkNotNullExpressionValue(execute, "api.getSectionAnalysis(body).execute()");
        return execute;
    }
}
