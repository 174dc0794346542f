package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Opens the "ixlalia_personalised" route using the options from NavigateToCreateTest.
 */
public final class NavigateToIxlaliaPersonalised extends Lambda implements Function0<Unit> {
    public final o7.y_2 navController;

    public NavigateToIxlaliaPersonalised(o7.y_2 navController) {
        super(0);
        this.navController = navController;
    }

    @Override
    public final Unit invoke() {
        this.navController.h("ixlalia_personalised", NavigateToCreateTest.INSTANCE);
        return Unit.INSTANCE;
    }
}
