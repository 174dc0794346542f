package app.api;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/**
 * The endpoint depends on a flag fixed at construction: the Ixlalia answers endpoint when
 * isIxlalia is true, otherwise the PT one.
 */
public final class SubmitBulkAnswersCall extends Lambda implements Function1 {

    public final boolean isIxlalia;
    public final ApiClient api;

    @Override
    public final Object invoke(final Object body) {
        Intrinsics.checkNotNullParameter(body, "body");
        if (isIxlalia) {
            return ApiClient.send(api.api.submitBulkAnswersIxlalia((String) body));
        } else {
            return ApiClient.send(api.api.submitBulkAnswersPT((String) body));
        }
    }

    public SubmitBulkAnswersCall(final boolean isIxlalia, final ApiClient api) {
        super(1);
        this.isIxlalia = isIxlalia;
        this.api = api;
    }
}
