/*
 * Turns a string body into the submitMentoringForm call on the client's service, together with the
 * url fixed at construction, and returns what ApiClient.send produces for it.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class SubmitMentoringFormCall extends Lambda implements Function1 {
    /**
     * Passed unchanged as the first argument on every invocation, so one instance always targets
     * the same url.
     */
    public final String url;
    public final ApiClient api;

    @Override
    public final Object invoke(final Object it) {
        // A null body throws here; a non-String body fails the cast.
        Intrinsics.checkNotNullParameter(it, "it");
        return ApiClient.send(api.api.submitMentoringForm(url, (String) it));
    }

    public SubmitMentoringFormCall(final ApiClient client, final String url) {
        super(1);
        this.api = client;
        this.url = url;
    }
}
