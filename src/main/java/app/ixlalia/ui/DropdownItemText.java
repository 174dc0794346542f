package app.ixlalia.ui;

import e0.c1_2;

import n0.n6_2;

/**
 * Text content of one menu entry, showing the item string unchanged.
 */
public final class DropdownItemText extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final String item;

    @Override
    public final Object Z(Object o, Object o1, Object o2) {
        c1_2 menuItemScope = (c1_2) o;
        s0.g_2 composer = (s0.g_2) o1;
        int changed = ((Number) o2).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuItemScope, "$this$DropdownMenuItem");
        // Under mask 0x51, 16 means the scope is unchanged and the call is not forced. In that
        // case the composer may skip.
        if ((changed & 0x51) == 16 && composer.j()) {
            composer.D();
        } else {
            n6_2.b(item, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0,
                    65534);
        }
        return kotlin.Unit.INSTANCE;
    }

    public DropdownItemText(String item) {
        super(3);
        this.item = item;
    }
}
