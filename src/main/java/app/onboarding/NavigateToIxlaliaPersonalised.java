/*
 * Holds the nav controller given at construction. Each call navigates to the personalised route,
 * after which the builder route is no longer on the back stack to return to.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Opens the "ixlalia_personalised" route using the options from NavigateToCreateTest.
 */
public final class NavigateToIxlaliaPersonalised extends Lambda<Unit> implements Function0<Unit> {
    public final androidx.navigation.NavHostController navController;

    public NavigateToIxlaliaPersonalised(androidx.navigation.NavHostController navController) {
        super(0);
        this.navController = navController;
    }

    @Override
    public final Unit invoke() {
        this.navController.navigate("ixlalia_personalised", NavigateToCreateTest.INSTANCE);
        return Unit.INSTANCE;
    }
}
