package app.ixlalia.ui;

import n0.e2_2;

/**
 * Info button content. A click always reports true to onIxlaliaInfoClick, and the action is
 * rebuilt only when that callback changes.
 */
public final class VisibilityContent extends ao.o_2 implements zn.q_2 {
    public final zn.l_2<Boolean, nn.r_2> $onIxlaliaInfoClick;

    public VisibilityContent(int dirty, zn.l_2<? super Boolean, nn.r_2> onIxlaliaInfoClick) {
        super(3);
        this.$onIxlaliaInfoClick = (zn.l_2<Boolean, nn.r_2>) onIxlaliaInfoClick;
    }

    @Override
    public final Object Z(Object obj, Object obj2, Object obj3) {
        s0.g_2 composer = (s0.g_2) obj2;
        zn.l_2<Boolean, nn.r_2> onClick = this.$onIxlaliaInfoClick;
        composer.t(1157296644);
        boolean changed = composer.I(onClick);
        Object rememberedValue = composer.u();
        if (changed || rememberedValue == s0.g_2.a_2.a) {
            rememberedValue = new BooleanResultAction(onClick);
            composer.n(rememberedValue);
        }
        composer.H();
        e2_2.a((zn.a_2) rememberedValue, null, false, null,
                TestScreenComposables.infoIcon, composer, 24576, 14);
        return nn.r_2.a;
    }
}
