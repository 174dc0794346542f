package app.ixlalia.ui;

import s0.l1_2;

/**
 * Trailing icon of the dropdown field. It reads expandedState so the arrow redraws whenever the
 * menu opens or closes.
 */
public final class DropdownArrowContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final l1_2<Boolean> expandedState;

    @Override
    public final Object invoke(Object o, Object o1) {
        s0.g_2 composer = (s0.g_2) o;
        // Skipped when nothing changed and not forced, same rule as the other content lambdas.
        if ((((Number) o1).intValue() & 0xb) != 2 || !composer.j()) {
            n0.l1_2.a_5.a(DropdownFieldKt.isExpanded(expandedState), null, composer, 512, 2);
        } else {
            composer.D();
        }
        return kotlin.Unit.INSTANCE;
    }

    public DropdownArrowContent(l1_2<Boolean> expandedState) {
        super(2);
        this.expandedState = expandedState;
    }
}
