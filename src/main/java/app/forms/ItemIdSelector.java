/*
 * Singleton key function that maps a field state to its id; through MappedItemAccessor,
 * LazyListContent keys each list row by field id.
 */
package app.forms;

public final class ItemIdSelector extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public static final ItemIdSelector instance = new ItemIdSelector();

    public ItemIdSelector() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        FieldState it = (FieldState) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return it.getId();
    }
}
