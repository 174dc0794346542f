/*
 * Key function for the grid: for an index it looks up the element in the captured array and
 * returns what the selector gives for that index and element, which is the item's id through
 * ItemIdSelector.
 */
package app.currentaffairs;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IndexedItemRenderer extends Lambda implements Function1 {
    public final Function2 $selector;
    public final Object[] $items;

    public IndexedItemRenderer(ItemIdSelector itemIdSelector, Object[] items) {
        super(1);
        this.$selector = itemIdSelector;
        this.$items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        return this.$selector.invoke(Integer.valueOf(intValue), this.$items[intValue]);
    }
}
