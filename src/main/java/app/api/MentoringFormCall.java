package app.api;

import app.functions.Function1;
import app.http.HttpResult;
import app.ui.compose.BaseSuspendFunction;
import app.ui.compose.Intrinsics;

public final class MentoringFormCall extends BaseSuspendFunction implements Function1 {

    public final ApiClient api;

    public MentoringFormCall(ApiClient api) {
        super(1);
        this.api = api;
    }

    @Override
    public final Object invoke(Object arg) {
        // A non-String argument fails the cast and a null one fails the check, both before the
        // request runs.
        String it = (String) arg;
        Intrinsics.checkNotNullParameter(it, "it");
        HttpResult<String> execute = this.api.api.getMentoringForm(it).execute();
        Intrinsics.checkNotNullExpressionValue(execute, "api.getMentoringForm(it).execute()");
        return execute;
    }
}
