package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Navigation options that pop up to the "create_your_personalized_test" route, with
 * PopUpToInclusive applied to the pop.
 */
public final class NavigateToCreateTest extends Lambda implements Function1<o7.b0_2, Unit> {
    public static final NavigateToCreateTest INSTANCE = new NavigateToCreateTest();

    public NavigateToCreateTest() {
        super(1);
    }

    @Override
    public final Unit invoke(o7.b0_2 navOptionsBuilder) {
        o7.b0_2 navigate = navOptionsBuilder;
        Intrinsics.checkNotNullParameter(navigate, "$this$navigate");
        navigate.a("create_your_personalized_test", PopUpToInclusive.INSTANCE);
        return Unit.INSTANCE;
    }
}
