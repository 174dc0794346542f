package app.ixlalia.ui;

import java.util.List;

import s0.l1_2;

public final class DropdownItemsContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final List<String> items;
    public final kotlin.jvm.functions.Function1<String, kotlin.Unit> onItemSelected;
    public final l1_2<Boolean> expandedState;

    @Override
    public final Object Z(Object o, Object o1, Object o2) {
        e0.o_2 menuScope = (e0.o_2) o;
        s0.g_2 composer = (s0.g_2) o1;
        int changed = ((Number) o2).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuScope, "$this$DropdownMenu");
        if ((changed & 0x51) == 16 && composer.j()) {
            composer.D();
        } else {
            List<String> list = this.items;
            kotlin.jvm.functions.Function1<String, kotlin.Unit> onSelected = this.onItemSelected;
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
                n0.a_2.b((kotlin.jvm.functions.Function0) onClick, null, false, null, null,
                        a1.k_2.p(composer, 770559928, new DropdownItemText(item)), composer, 196608, 30);
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public DropdownItemsContent(List<String> items, kotlin.jvm.functions.Function1<? super String, kotlin.Unit> onItemSelected,
            l1_2<Boolean> expandedState, int changed) {
        super(3);
        this.items = items;
        this.onItemSelected = (kotlin.jvm.functions.Function1<String, kotlin.Unit>) onItemSelected;
        this.expandedState = expandedState;
    }
}
