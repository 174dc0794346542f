/*
 * Menu content lambda that emits one clickable entry per string in items, in list order. Each
 * entry's click action is a remembered SelectItemAction that reports the item to onItemSelected
 * and closes the shared menu state, and its label is a DropdownItemText. An empty list emits no
 * entries.
 */
package app.ixlalia.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.MenuBridge;

public final class DropdownItemsContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final List<String> items;
    public final kotlin.jvm.functions.Function1<String, kotlin.Unit> onItemSelected;
    public final MutableState<Boolean> expandedState;

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        ColumnScope menuScope = (ColumnScope) o;
        Composer composer = (Composer) o1;
        int changed = ((Number) o2).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuScope, "$this$DropdownMenu");
        // Same skip test as the entry label: changed & 0x51 must equal 16 and the composer must be
        // skipping.
        if ((changed & 0x51) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            List<String> list = this.items;
            kotlin.jvm.functions.Function1<String, kotlin.Unit> onSelected = this.onItemSelected;
            MutableState<Boolean> state = this.expandedState;
            for (String item : list) {
                // Each entry gets its own replaceable group so its remembered action sits in a
                // separate slot. Duplicate strings get separate actions that report the same
                // value.
                composer.startReplaceableGroup(1618982084);
                // The non-short-circuit | makes all three changed() calls run on every pass, so
                // each one records its value and the slot layout stays the same between passes.
                boolean invalid = composer.changed(onSelected) | composer.changed(item) | composer.changed(state);
                Object onClick = composer.rememberedValue();
                if (invalid || onClick == Composer.Companion.getEmpty()) {
                    // A new action is built whenever the callback, the item or the state differs,
                    // so a stale item or callback is not kept.
                    onClick = new SelectItemAction(onSelected, item, state);
                    composer.updateRememberedValue(onClick);
                }
                composer.endReplaceableGroup();
                MenuBridge.item((kotlin.jvm.functions.Function0) onClick, Modifier.Companion,
                        (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer, 770559928, true, new DropdownItemText(item)), composer, 432);
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public DropdownItemsContent(List<String> items, kotlin.jvm.functions.Function1<? super String, kotlin.Unit> onItemSelected,
            MutableState<Boolean> expandedState, int changed) {
        super(3);
        this.items = items;
        this.onItemSelected = (kotlin.jvm.functions.Function1<String, kotlin.Unit>) onItemSelected;
        this.expandedState = expandedState;
    }
}
