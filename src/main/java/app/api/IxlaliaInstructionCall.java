/*
 * Turns a string body into the ixlaliaInstruction call on the client's service and returns the
 * result of ApiClient.send on that call.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class IxlaliaInstructionCall extends Lambda implements Function1 {

    public final ApiClient api;

    @Override
    public final Object invoke(final Object it) {
        // A null argument throws here; a non-String argument fails the cast.
        Intrinsics.checkNotNullParameter(it, "it");
        return ApiClient.send(api.api.ixlaliaInstruction((String) it));
    }

    public IxlaliaInstructionCall(final ApiClient api) {
        super(1);
        this.api = api;
    }
}
