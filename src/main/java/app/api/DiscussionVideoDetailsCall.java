/*
 * Wraps the service's getDiscussionVideoDetails request as a Function1, so generic request code
 * can pass a body string in and get the Retrofit response back from ApiClient.send.
 */
package app.api;

import kotlin.jvm.functions.Function1;
import retrofit2.Response;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class DiscussionVideoDetailsCall extends Lambda implements Function1 {

    public final ApiClient api;

    public DiscussionVideoDetailsCall(ApiClient api) {
        super(1);
        this.api = api;
    }

    @Override
    public final Object invoke(Object arg) {
        String it = (String) arg;
        Intrinsics.checkNotNullParameter(it, "body");
        // The request comes from the service held in the ApiClient's api field, and a null body is
        // rejected before anything is sent.
        Response<String> execute = ApiClient.send(this.api.api.getDiscussionVideoDetails(it));
        Intrinsics.checkNotNullExpressionValue(execute, "api.getDiscussionVideoDetails(body).execute()");
        return execute;
    }
}
