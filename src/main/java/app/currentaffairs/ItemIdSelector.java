package app.currentaffairs;

import app.home.model.CurrentAffairsHomeModel;

import app.ui.compose.m_2;
import app.ui.compose.o_2;

import kotlin.jvm.functions.Function2;

/**
 * Maps an (index, item) pair to the item's id. The index is read but ignored, so the result
 * depends only on the item.
 */
public final class ItemIdSelector extends o_2 implements Function2 {
    public static final ItemIdSelector INSTANCE = new ItemIdSelector();

    public ItemIdSelector() {
        super(2);
    }

    @Override
    public final Object invoke(Object index, Object item) {
        ((Number) index).intValue();
        CurrentAffairsHomeModel currentAffairsHomeModel = (CurrentAffairsHomeModel) item;
        m_2.f(currentAffairsHomeModel, "item");
        return currentAffairsHomeModel.getId();
    }
}
