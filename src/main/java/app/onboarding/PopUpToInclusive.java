package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Configures popping the back stack. It always sets the builder's flag a to true and touches
 * nothing else.
 */
public final class PopUpToInclusive extends Lambda implements Function1<o7.h0_2, Unit> {
    public static final PopUpToInclusive INSTANCE = new PopUpToInclusive();

    public PopUpToInclusive() {
        super(1);
    }

    @Override
    public final Unit invoke(o7.h0_2 popUpToBuilder) {
        o7.h0_2 popUpTo = popUpToBuilder;
        Intrinsics.checkNotNullParameter(popUpTo, "$this$popUpTo");
        popUpTo.a = true;
        return Unit.INSTANCE;
    }
}
