/*
 * Fills the open dropdown with one row per entry of owner.item.paramsMap, in the map's iteration
 * order. Each row gets a SelectDropdownItemAction for clicks and a DropdownItemContent that shows
 * the key; an empty map gives an open menu with no rows.
 */
package app.field;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

public final class DropdownMenuContent extends Lambda implements Function3 {
    public final DropdownField owner;

    public DropdownMenuContent(DropdownField owner) {
        super(3);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        androidx.compose.foundation.layout.ColumnScope menuScope = (androidx.compose.foundation.layout.ColumnScope) p1;
        Composer exposedDropdownMenu2 = (Composer) p2;
        int n = ((Number) p3).intValue();
        // A null menu scope throws NullPointerException before any row is emitted.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuScope, "$this$ExposedDropdownMenu");
        // When the flags test passes and the composer is skipping, the rows from the previous pass
        // are kept as they were.
        if ((n & 0x51) == 16 && exposedDropdownMenu2.getSkipping()) {
            exposedDropdownMenu2.skipToGroupEnd();
        } else {
            DropdownField field = this.owner;
            // Rows follow the map's own order, so a map with a fixed order gives a fixed menu
            // order.
            Iterator<Map.Entry<String, Object>> iterator2 = field.item.paramsMap.entrySet().iterator();
            while (iterator2.hasNext()) {
                Map.Entry<String, Object> entry = iterator2.next();
                // Each entry gets its own action and content objects, so a click reports that
                // entry and no other.
                app.compose.MenuBridge.item(new SelectDropdownItemAction(field, entry), Modifier.Companion,
                        (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(exposedDropdownMenu2, 1816623498, true, new DropdownItemContent(entry)), exposedDropdownMenu2, 0);
            }
        }
        return Unit.INSTANCE;
    }
}
