/*
 * Index-to-key adapter for the LazyColumn: it looks up the item at an index and returns
 * ItemIdSelector's result, which is the field id.
 */
package app.forms;

import java.util.List;

public final class MappedItemAccessor extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final kotlin.jvm.functions.Function1 itemMapper;
    public final List items;

    /**
     * The constructor accepts only an ItemIdSelector, though the field stores it as a plain
     * Function1.
     */
    public MappedItemAccessor(List list, ItemIdSelector function1) {
        super(1);
        this.itemMapper = function1;
        this.items = list;
    }

    @Override
    public Object invoke(Object obj) {
        int index = ((Number) obj).intValue();
        return itemMapper.invoke(items.get(index));
    }
}
