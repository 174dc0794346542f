/*
 * Navigation-options block that pops the back stack up to and including the
 * "create_your_personalized_test" route, so the new destination replaces the builder. One shared
 * INSTANCE suffices because it holds no state.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NavigateToCreateTest extends Lambda<Unit> implements Function1<androidx.navigation.NavOptionsBuilder, Unit> {
    public static final NavigateToCreateTest INSTANCE = new NavigateToCreateTest();

    public NavigateToCreateTest() {
        super(1);
    }

    @Override
    public final Unit invoke(androidx.navigation.NavOptionsBuilder navOptionsBuilder) {
        androidx.navigation.NavOptionsBuilder navigate = navOptionsBuilder;
        Intrinsics.checkNotNullParameter(navigate, "$this$navigate");
        navigate.popUpTo("create_your_personalized_test", PopUpToInclusive.INSTANCE);
        return Unit.INSTANCE;
    }
}
