/*
 * Pop-up options that remove the popUpTo target itself, not just the entries above it;
 * NavigateToCreateTest applies them. It is stateless, so one shared INSTANCE serves every call.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PopUpToInclusive extends Lambda<Unit> implements Function1<androidx.navigation.PopUpToBuilder, Unit> {
    public static final PopUpToInclusive INSTANCE = new PopUpToInclusive();

    public PopUpToInclusive() {
        super(1);
    }

    @Override
    public final Unit invoke(androidx.navigation.PopUpToBuilder popUpToBuilder) {
        androidx.navigation.PopUpToBuilder popUpTo = popUpToBuilder;
        Intrinsics.checkNotNullParameter(popUpTo, "$this$popUpTo");
        popUpTo.setInclusive(true);
        return Unit.INSTANCE;
    }
}
