/*
 * Draws the dropdown text field's label, reading owner.item.label each time it runs instead of
 * keeping a copy.
 */
package app.field;

import app.compose.TextBridge;
import androidx.compose.runtime.Composer;

import kotlin.jvm.internal.Lambda;


import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class DropdownLabelContent extends Lambda implements Function2 {
    public final DropdownField owner;

    public DropdownLabelContent(DropdownField owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // skipToGroupEnd() replaces drawing the title only when (flags & 0xb) equals 2 and getSkipping() returns true.
        if ((((Number) p2).intValue() & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Uses item.label, not DropdownField.label, which holds the selected option's value.
            TextBridge.text(this.owner.item.label, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
