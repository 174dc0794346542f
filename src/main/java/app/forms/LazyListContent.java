/*
 * Content block for the LazyColumn. It registers one lazy item per field state, keyed by the field
 * id and with a null content type. Each item is rendered by ItemsRenderer. The key and type
 * functions are index-based wrappers over the same list. The renderer receives the page screen,
 * the shared form data and the context, so the field callbacks can reach them.
 */
package app.forms;

import android.content.Context;

import java.util.List;
import java.util.Map;

public final class LazyListContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final List<FieldState> items;
    public final PageScreen pageScreen;
    public final Map<String, Object> formData;
    public final Context context;

    public LazyListContent(List<? extends FieldState> items, PageScreen pageScreen, Map<String, Object> formData, Context context) {
        super(1);
        this.items = (List<FieldState>) items;
        this.pageScreen = pageScreen;
        this.formData = formData;
        this.context = context;
    }

    @Override
    public Object invoke(Object obj) {
        androidx.compose.foundation.lazy.LazyListScope $this$LazyColumn = (androidx.compose.foundation.lazy.LazyListScope) obj;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$LazyColumn, "$this$LazyColumn");

        List<FieldState> $this$items$iv = this.items;
        // LazyColumn requires keys to be unique, so field ids must not repeat within one list.
        ItemIdSelector save$this$items = ItemIdSelector.instance;
        PageScreen pageScreen = this.pageScreen;
        Map<String, Object> formData = this.formData;
        Context context = this.context;

        // NullSelector returns null for every item, so all rows share one content type.
        NullSelector itemMapper = NullSelector.instance;

        // The size is read from the same list that the key function, the type function and
        // ItemsRenderer index into, so every index they get is in range.
        $this$LazyColumn.items($this$items$iv.size(),
                save$this$items != null ? new MappedItemAccessor($this$items$iv, save$this$items) : null,
                new ListItemAccessor($this$items$iv, itemMapper),
                (kotlin.jvm.functions.Function4) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-632812321, true, new ItemsRenderer(
                                $this$items$iv, pageScreen, formData, context)

        ));

        return kotlin.Unit.INSTANCE;
    }
}
