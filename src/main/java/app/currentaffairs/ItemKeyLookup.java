package app.currentaffairs;

import app.ui.compose.o_2;

import kotlin.jvm.functions.Function1;

/**
 * Yields null for every index. The array read still throws for an index outside items.
 */
public final class ItemKeyLookup extends o_2 implements Function1 {
    public final Object[] $items;

    public ItemKeyLookup(Object[] items) {
        super(1);
        this.$items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        Object item = this.$items[intValue];
        return null;
    }
}
