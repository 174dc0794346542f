package app.field;

import kotlin.jvm.internal.Lambda;

import java.util.Map;

import kotlin.Unit;

/**
 * Click action for one menu option, bound to one entry of the owner's paramsMap.
 */
public final class SelectDropdownItemAction extends Lambda implements kotlin.jvm.functions.Function0 {
    public final DropdownField owner;
    public final Map.Entry<String, Object> entry;

    public SelectDropdownItemAction(DropdownField owner, Map.Entry<String, ? extends Object> entry) {
        super(0);
        this.owner = owner;
        this.entry = (Map.Entry<String, Object>) entry;
    }

    @Override
    public final Object invoke() {
        DropdownField field = this.owner;
        // The menu is reported closed before the selection, so onItemChanged sees it already
        // closed.
        field.onExpandedChange.invoke(field.item.id, Boolean.FALSE);
        DropdownField target = this.owner;
        // The value goes with the id, while the key and childKey are passed separately.
        target.onItemChanged.invoke(new kotlin.Pair<>(target.item.id, this.entry.getValue()), this.entry.getKey(), this.owner.item.childKey);
        return Unit.INSTANCE;
    }
}
