/*
 * Composable lambda for the dropdown text field's trailing slot: it draws the material
 * exposed-dropdown trailing icon with the current value of the shared expanded state, so the icon
 * follows whether the menu is open.
 */
package app.ixlalia.ui;

import androidx.compose.runtime.Composer;

import androidx.compose.material3.ExposedDropdownMenuDefaults;
import androidx.compose.runtime.MutableState;

public final class DropdownArrowContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final MutableState<Boolean> expandedState;

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // Same skip rule as the other two-argument lambdas: only changed & 0xb == 2 with a
        // skipping composer jumps to the group end.
        if ((((Number) o1).intValue() & 0xb) != 2 || !composer.getSkipping()) {
            // Reading the state here subscribes this lambda's scope to it, so opening or closing
            // the menu redraws the icon.
            ExposedDropdownMenuDefaults.INSTANCE.TrailingIcon(DropdownFieldKt.isExpanded(expandedState), composer, 64);
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }

    public DropdownArrowContent(MutableState<Boolean> expandedState) {
        super(2);
        this.expandedState = expandedState;
    }
}
