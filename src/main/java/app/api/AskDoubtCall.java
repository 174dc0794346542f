/*
 * Adapts a string body into the askDoubt call on the client's service and hands that call to
 * ApiClient.send.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class AskDoubtCall extends Lambda implements Function1 {

    public final ApiClient api;

    @Override
    public final Object invoke(final Object it) {
        // The argument must be a non-null String; null throws here and any other type fails the
        // cast below.
        Intrinsics.checkNotNullParameter(it, "it");
        return ApiClient.send(api.api.askDoubt((String) it));
    }

    public AskDoubtCall(final ApiClient api) {
        super(1);
        this.api = api;
    }
}
