/*
 * Selector that ignores the index and returns the item's id, used as the grid key. The item is
 * cast to CurrentAffairsHomeModel, so another type throws ClassCastException, and a null item
 * fails checkNotNullParameter.
 */
package app.currentaffairs;

import app.home.model.CurrentAffairsHomeModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;

public final class ItemIdSelector extends Lambda implements Function2 {
    public static final ItemIdSelector INSTANCE = new ItemIdSelector();

    public ItemIdSelector() {
        super(2);
    }

    @Override
    public final Object invoke(Object index, Object item) {
        ((Number) index).intValue();
        CurrentAffairsHomeModel currentAffairsHomeModel = (CurrentAffairsHomeModel) item;
        Intrinsics.checkNotNullParameter(currentAffairsHomeModel, "item");
        return currentAffairsHomeModel.getId();
    }
}
