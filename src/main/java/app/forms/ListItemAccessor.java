/*
 * Index-to-value adapter: it looks up the item at an index and applies the wrapped function to it.
 * With NullSelector, the result is null for every row.
 */
package app.forms;

import java.util.List;

public final class ListItemAccessor extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final kotlin.jvm.functions.Function1 itemMapper;
    public final List items;

    public ListItemAccessor(List list, NullSelector function1) {
        super(1);
        this.itemMapper = function1;
        this.items = list;
    }

    @Override
    public Object invoke(Object obj) {
        int index = ((Number) obj).intValue();
        // An index outside 0..size-1 throws IndexOutOfBoundsException from the list.
        return itemMapper.invoke(items.get(index));
    }
}
