/*
 * Navigates to the create_your_personalized_test route, using NavigateToPersonalisedTest so the
 * back stack is popped up to and including ixlalia_personalised.
 */
package app.ixlalia;

import androidx.navigation.NavHostController;

public final class CreateTestClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final NavHostController navigator;

    public CreateTestClick(NavHostController y_2Var) {
        super(0);
        this.navigator = y_2Var;
    }

    @Override
    public final Object invoke() {
        this.navigator.navigate("create_your_personalized_test", NavigateToPersonalisedTest.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }
}
