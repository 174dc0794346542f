package app.ixlalia;

import androidx.navigation.PopUpToBuilder;

public final class PopUpToInclusive extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final PopUpToInclusive INSTANCE = new PopUpToInclusive();

    public PopUpToInclusive() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        PopUpToBuilder popUpTo = (PopUpToBuilder) o;
        // Sets inclusive on the passed PopUpToBuilder. It keeps no state, so the one INSTANCE serves
        // every call.
        popUpTo.setInclusive(true);
        return kotlin.Unit.INSTANCE;
    }
}
