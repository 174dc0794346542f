package app.ixlalia;

import o7.y_2;

public final class CreateTestClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final y_2 navigator;

    public CreateTestClick(y_2 y_2Var) {
        super(0);
        this.navigator = y_2Var;
    }

    @Override
    public final Object invoke() {
        // Opens route "create_your_personalized_test", applying NavigateToPersonalisedTest to its
        // options.
        this.navigator.h("create_your_personalized_test", NavigateToPersonalisedTest.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }
}
