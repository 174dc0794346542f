package app.ixlalia;

import o7.h0_2;

public final class PopUpToInclusive extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final PopUpToInclusive INSTANCE = new PopUpToInclusive();

    public PopUpToInclusive() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        h0_2 popUpTo = (h0_2) o;
        // Sets field a to true on the passed h0_2. It keeps no state, so the one INSTANCE serves
        // every call.
        popUpTo.a = true;
        return kotlin.Unit.INSTANCE;
    }
}
