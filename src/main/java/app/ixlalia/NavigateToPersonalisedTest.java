package app.ixlalia;

import o7.b0_2;

public final class NavigateToPersonalisedTest extends ao.o_2 implements zn.l_2 {
    public static final NavigateToPersonalisedTest INSTANCE = new NavigateToPersonalisedTest();

    public NavigateToPersonalisedTest() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        b0_2 navigate = (b0_2) o;
        // Passes route "ixlalia_personalised" with PopUpToInclusive. It keeps no state, so one
        // shared INSTANCE is used.
        navigate.a("ixlalia_personalised", PopUpToInclusive.INSTANCE);
        return nn.r_2.a;
    }
}
