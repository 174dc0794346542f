/*
 * Zero-argument callback that closes a dropdown menu by writing false into the expanded state it
 * was built with; DropdownField remembers one per state as the menu's dismiss action.
 */
package app.ixlalia.ui;

import androidx.compose.runtime.MutableState;

public final class DismissMenuAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final MutableState<Boolean> expandedState;

    @Override
    public final Object invoke() {
        this.expandedState.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }

    public DismissMenuAction(MutableState<Boolean> expandedState) {
        super(0);
        this.expandedState = expandedState;
    }
}
