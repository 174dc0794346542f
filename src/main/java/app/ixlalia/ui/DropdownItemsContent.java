package app.ixlalia.ui;

import java.util.List;

import s0.l1_2;

public final class DropdownItemsContent extends ao.o_2 implements zn.q_2 {
    public final List<String> items;
    public final zn.l_2<String, nn.r_2> onItemSelected;
    public final l1_2<Boolean> expandedState;

    @Override
    public final Object Z(Object o, Object o1, Object o2) {
        e0.o_2 menuScope = (e0.o_2) o;
        s0.g_2 composer = (s0.g_2) o1;
        int changed = ((Number) o2).intValue();
        ao.m_2.f(menuScope, "$this$DropdownMenu");
        if ((changed & 0x51) == 16 && composer.j()) {
            composer.D();
        } else {
            List<String> list = this.items;
            zn.l_2<String, nn.r_2> onSelected = this.onItemSelected;
            l1_2<Boolean> state = this.expandedState;
            // Emits one entry per string in list order. An empty list opens a menu with no
            // entries. Duplicate strings become separate entries that report the same value.
            for (String item : list) {
                // Every iteration uses the same group key, so the cached actions are matched by
                // position in the list.
                composer.t(1618982084);
                // The action is rebuilt when the callback, the item or the state object changes.
                boolean invalid = composer.I(onSelected) | composer.I(item) | composer.I(state);
                Object onClick = composer.u();
                if (invalid || onClick == s0.g_2.a_2.a) {
                    onClick = new SelectItemAction(onSelected, item, state);
                    composer.n(onClick);
                }
                composer.H();
                n0.a_2.b((zn.a_2) onClick, null, false, null, null,
                        a1.k_2.p(composer, 770559928, new DropdownItemText(item)), composer, 196608, 30);
            }
        }
        return nn.r_2.a;
    }

    public DropdownItemsContent(List<String> items, zn.l_2<? super String, nn.r_2> onItemSelected,
            l1_2<Boolean> expandedState, int changed) {
        super(3);
        this.items = items;
        this.onItemSelected = (zn.l_2<String, nn.r_2>) onItemSelected;
        this.expandedState = expandedState;
    }
}
