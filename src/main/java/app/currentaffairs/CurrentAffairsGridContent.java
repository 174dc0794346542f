/*
 * Fills a LazyVerticalGrid with one cell per current-affairs item. On each run it reads the item
 * array from the state holder once and gives that same array to the key, content-type and cell
 * lambdas, so they agree on count and order. Each cell is a GridItemCell that holds the
 * ComposeView and the fragment used to open screens on click.
 */
package app.currentaffairs;

import app.home.model.CurrentAffairsHomeModel;

import androidx.compose.foundation.lazy.grid.LazyGridScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import androidx.compose.runtime.State;

public final class CurrentAffairsGridContent extends Lambda implements kotlin.jvm.functions.Function1 {
    public final State<CurrentAffairsHomeState> $state$delegate;
    public final ComposeView $contextHolder;
    public final CurrentAffairsHomeFragment fragment;

    public CurrentAffairsGridContent(State<CurrentAffairsHomeState> stateDelegate, ComposeView contextHolder, CurrentAffairsHomeFragment currentAffairsHomeFragment) {
        super(1);
        this.$state$delegate = stateDelegate;
        this.$contextHolder = contextHolder;
        this.fragment = currentAffairsHomeFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        LazyGridScope gridScope = (LazyGridScope) obj;
        Intrinsics.checkNotNullParameter(gridScope, "$this$LazyVerticalGrid");
        CurrentAffairsHomeModel[] items = this.$state$delegate.getValue().currentAffairs;
        ItemIdSelector itemIdSelector = ItemIdSelector.INSTANCE;
        ComposeView contextHolder = this.$contextHolder;
        CurrentAffairsHomeFragment currentAffairsHomeFragment = this.fragment;
        // Keys come from IndexedItemRenderer with ItemIdSelector, so each item's id is its key,
        // and a lazy grid requires keys to be unique; no span function is given.
        gridScope.items(items.length, itemIdSelector != null ? new IndexedItemRenderer(itemIdSelector, items) : null, null, new ItemKeyLookup(items), (kotlin.jvm.functions.Function4) ComposableLambdaKt.composableLambdaInstance(-911455938, true, new GridItemCell(items, contextHolder, currentAffairsHomeFragment)));
        return Unit.INSTANCE;
    }
}
