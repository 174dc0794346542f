/*
 * Composes one grid cell: it takes the item at the given index from the captured array and draws
 * it with CurrentAffairsCard. The card gets the item's image URL, label and sub-label, plus an
 * ItemClickAction bound to the item, the ComposeView and the fragment.
 */
package app.currentaffairs;

import androidx.compose.runtime.Composer;

import app.home.model.CurrentAffairsHomeModel;

import kotlin.jvm.internal.Lambda;

import androidx.compose.foundation.lazy.grid.LazyGridItemScope;

import androidx.compose.ui.platform.ComposeView;

import kotlin.jvm.functions.Function4;

public final class GridItemCell extends Lambda implements Function4 {
    public final Object[] $currentAffairs;
    public final ComposeView $contextHolder;
    public final CurrentAffairsHomeFragment fragment;

    public GridItemCell(Object[] items, ComposeView contextHolder, CurrentAffairsHomeFragment currentAffairsHomeFragment) {
        super(4);
        this.$currentAffairs = items;
        this.$contextHolder = contextHolder;
        this.fragment = currentAffairsHomeFragment;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        LazyGridItemScope gridScope = (LazyGridItemScope) scopeArg;
        int intValue = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gridScope, "$this$items");
        // i collects the dirty bits: 2 or 4 for the item scope (mask 14) and 16 or 32 for the
        // index (mask 112). The composer is asked only when the caller left that group empty.
        int i = changed;
        if ((changed & 14) == 0) {
            i = (composer.changed(gridScope) ? 4 : 2) | changed;
        }
        if ((changed & 112) == 0) {
            i |= composer.changed(intValue) ? 32 : 16;
        }
        // The cell is skipped when i & 731 equals 146, e.g. scope 2 plus index 16 plus 128 from
        // the caller. A changed index (32) leaves the 16 bit clear, so the cell is redrawn.
        if ((i & 731) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            CurrentAffairsHomeModel currentAffairsHomeModel = (CurrentAffairsHomeModel) this.$currentAffairs[intValue];
            if ((((i & 112) | (i & 14)) & 641) == 128 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                // Passing defaults 1 with a null modifier makes the card use Modifier.Companion,
                // and changed 0 makes it ask the composer about every argument.
                CurrentAffairsCardKt.CurrentAffairsCard(null, currentAffairsHomeModel.getImageUrl(), currentAffairsHomeModel.getLabel(), currentAffairsHomeModel.getSubLabel(), new ItemClickAction(currentAffairsHomeModel, this.$contextHolder, this.fragment), composer, 0, 1);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
