/*
 * Content-type function for the grid: it reads the element at the index, so an out-of-range index
 * throws, and it returns null for every item.
 */
package app.currentaffairs;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class ItemKeyLookup extends Lambda implements Function1 {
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
