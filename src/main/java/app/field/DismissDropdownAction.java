/*
 * Dismiss handler for DropdownField's menu: it asks onExpandedChange to close the menu by sending
 * the owner's item.id with false, and changes no state itself.
 */
package app.field;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class DismissDropdownAction extends Lambda implements kotlin.jvm.functions.Function0 {
    public final DropdownField owner;

    public DismissDropdownAction(DropdownField owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        DropdownField field = this.owner;
        field.onExpandedChange.invoke(field.item.id, Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
