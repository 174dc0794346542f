/*
 * Draws the text of one dropdown row, which is the entry's key. DropdownMenuContent creates one
 * per paramsMap entry, and SelectDropdownItemAction reports that entry's value when the row is
 * picked.
 */
package app.field;

import app.compose.TextBridge;
import androidx.compose.runtime.Composer;

import kotlin.jvm.internal.Lambda;

import androidx.compose.foundation.layout.RowScope;

import java.util.Map;


import kotlin.Unit;

import kotlin.jvm.functions.Function3;

public final class DropdownItemContent extends Lambda implements Function3 {
    /**
     * Only the key is read here; the value is never shown.
     */
    public final Map.Entry<String, Object> entry;

    public DropdownItemContent(Map.Entry<String, ? extends Object> entry) {
        super(3);
        this.entry = (Map.Entry<String, Object>) entry;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        RowScope rowScope = (RowScope) p1;
        Composer dropdownMenuItem2 = (Composer) p2;
        int n = ((Number) p3).intValue();
        // A null row scope throws NullPointerException before anything is drawn.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rowScope, "$this$DropdownMenuItem");
        // skipToGroupEnd() replaces drawing the key only when (n & 0x51) equals 16 and getSkipping() returns true.
        if ((n & 0x51) == 16 && dropdownMenuItem2.getSkipping()) {
            dropdownMenuItem2.skipToGroupEnd();
        } else {
            // Shows the key as it stands, e.g. "Red", not its mapped value.
            TextBridge.text(this.entry.getKey(), dropdownMenuItem2, 0);
        }
        return Unit.INSTANCE;
    }
}
