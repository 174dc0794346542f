/*
 * Draws the dropdown's trailing icon, which follows owner.item.expanded; DropdownField.Menu passes
 * it as the text field's trailing content.
 */
package app.field;

import androidx.compose.runtime.Composer;

import kotlin.jvm.internal.Lambda;

import androidx.compose.material3.ExposedDropdownMenuDefaults;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class DropdownHelperContent extends Lambda implements Function2 {
    public final DropdownField owner;

    public DropdownHelperContent(DropdownField owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // When the flags test passes and the composer is skipping, the icon from the previous pass
        // is kept.
        if ((((Number) p2).intValue() & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ExposedDropdownMenuDefaults.INSTANCE.TrailingIcon(this.owner.item.expanded, composer, 64);
        }
        return Unit.INSTANCE;
    }
}
