package app.ixlalia;

import androidx.navigation.NavOptionsBuilder;

public final class NavigateToPersonalisedTest extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final NavigateToPersonalisedTest INSTANCE = new NavigateToPersonalisedTest();

    public NavigateToPersonalisedTest() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        NavOptionsBuilder navigate = (NavOptionsBuilder) o;
        // Passes route "ixlalia_personalised" with PopUpToInclusive. It keeps no state, so one
        // shared INSTANCE is used.
        navigate.popUpTo("ixlalia_personalised", PopUpToInclusive.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }
}
