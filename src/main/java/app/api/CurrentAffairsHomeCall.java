/*
 * Turns a string body into the getCurrentAffairsHomeScreen call on the client's service, then
 * returns what ApiClient.send produces for it.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class CurrentAffairsHomeCall extends Lambda implements Function1 {

    public final ApiClient api;

    @Override
    public final Object invoke(final Object body) {
        // A null body throws here; a non-String body fails the cast.
        Intrinsics.checkNotNullParameter(body, "body");
        return ApiClient.send(api.api.getCurrentAffairsHomeScreen((String) body));
    }

    public CurrentAffairsHomeCall(final ApiClient api) {
        super(1);
        this.api = api;
    }
}
