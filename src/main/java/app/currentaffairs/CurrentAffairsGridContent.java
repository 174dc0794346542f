package app.currentaffairs;

import app.home.model.CurrentAffairsHomeModel;

import app.ui.compose.m_2;
import app.ui.compose.o_2;

import g0.g0_2;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import z1.p0;

/**
 * Fills the lazy grid from the current state. It hands over the item count, the per-index helpers
 * and the cell content.
 */
public final class CurrentAffairsGridContent extends o_2 implements kotlin.jvm.functions.Function1 {
    public final State<CurrentAffairsHomeState> $state$delegate;
    public final p0 $contextHolder;
    public final CurrentAffairsHomeFragment fragment;

    public CurrentAffairsGridContent(MutableState stateDelegate, p0 contextHolder, CurrentAffairsHomeFragment currentAffairsHomeFragment) {
        super(1);
        this.$state$delegate = stateDelegate;
        this.$contextHolder = contextHolder;
        this.fragment = currentAffairsHomeFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        g0_2 gridScope = (g0_2) obj;
        m_2.f(gridScope, "$this$LazyVerticalGrid");
        // Reads the state value each time this runs, so the grid always reflects the latest items
        // array.
        CurrentAffairsHomeModel[] items = this.$state$delegate.getValue().currentAffairs;
        ItemIdSelector itemIdSelector = ItemIdSelector.INSTANCE;
        p0 contextHolder = this.$contextHolder;
        CurrentAffairsHomeFragment currentAffairsHomeFragment = this.fragment;
        // Every helper captures the same items array, so the count and the index lookups stay
        // consistent.
        gridScope.a(items.length, itemIdSelector != null ? new IndexedItemRenderer(itemIdSelector, items) : null, new ItemKeyLookup(items), a1.k_2.q(-911455938, new GridItemCell(items, contextHolder, currentAffairsHomeFragment), true));
        return Unit.INSTANCE;
    }
}
