package app.ixlalia.ui;

import n0.n6_2;

/**
 * Draws a fixed string, used as the header text for each group in GroupedDropdownContent.
 */
public final class MenuItemTextContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final String $text;

    public MenuItemTextContent(String str) {
        super(3);
        this.$text = str;
    }

    @Override
    public final Object Z(Object obj, Object obj2, Object obj3) {
        s0.g_2 composer = (s0.g_2) obj2;
        int intValue = ((Number) obj3).intValue();
        // When this skip check holds, no text is drawn on this pass.
        if ((intValue & 81) == 16 && composer.j()) {
            composer.D();
        } else {
            n6_2.b(this.$text, null, 0L, 0L, null, k2.u_2.q, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 196608, 0, 65502);
        }
        return kotlin.Unit.INSTANCE;
    }
}
