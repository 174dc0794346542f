/*
 * Composable lambda for one dropdown entry's row content: it shows the item string unless the
 * composer may skip an unchanged call.
 */
package app.ixlalia.ui;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.RowScope;

import app.compose.TextBridge;

public final class DropdownItemText extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final String item;

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        RowScope menuItemScope = (RowScope) o;
        Composer composer = (Composer) o1;
        int changed = ((Number) o2).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuItemScope, "$this$DropdownMenuItem");
        // The body is skipped only when changed & 0x51 equals 16 and the composer is skipping. For
        // example, 16 skips, while 17, which has bit 0 set, always redraws.
        if ((changed & 0x51) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            TextBridge.text(item, composer, 0);
        }
        return kotlin.Unit.INSTANCE;
    }

    public DropdownItemText(String item) {
        super(3);
        this.item = item;
    }
}
