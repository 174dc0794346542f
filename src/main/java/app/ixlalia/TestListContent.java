package app.ixlalia;

import android.content.Context;

import app.torrador.IxlaliaTestHomeDto;
import app.dorvedex.IxlaliaPersonalisedState;

import f0.z_2;

import androidx.navigation.NavHostController;

import app.paging.b0_2;
import app.paging.d0_2;
import app.paging.e0_2;

import s0.l1_2;
import s0.y2_2;

/**
 * Builds the LazyColumn: one header item, one row per paged test keyed by test id, and a trailing
 * loading item.
 */
public final class TestListContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final r7.a_2<IxlaliaTestHomeDto.Test> items;
    public final Context context;
    public final l1_2<Boolean> dialogShown;
    public final d1.i_2 modifier;
    public final zk.a_2 navigator;
    public final y2_2<IxlaliaPersonalisedState> state;
    public final NavHostController analytics;
    public final l1_2<Boolean> flagState;

    /**
     * Both Boolean states share the raw type l1_2, so swapping dialogShown and flagState still
     * compiles and silently mixes up the two sections.
     */
    public TestListContent(Context context, l1_2 dialogShown, l1_2 flagState, y2_2 state, d1.i_2 modifier, NavHostController analytics, r7.a_2 items, zk.a_2 navigator) {
        super(1);
        this.items = items;
        this.dialogShown = dialogShown;
        this.modifier = modifier;
        this.navigator = navigator;
        this.state = state;
        this.analytics = analytics;
        this.flagState = flagState;
        this.context = context;
    }

    @Override
    public final Object invoke(Object o) {
        z_2 $this$LazyColumn = (z_2) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$LazyColumn, "$this$LazyColumn");
        // The header gets dialogShown for its top block and flagState for its result section.
        z_2.a_2.a($this$LazyColumn, 0, a1.k_2.q(1743948968, new ResultListItem(this.dialogShown, this.modifier, this.navigator, this.state, this.analytics, this.flagState, this.context), true), 2);
        r7.a_2<IxlaliaTestHomeDto.Test> items = this.items;
        TestIdExtractor testIdExtractor = TestIdExtractor.INSTANCE;
        // The rows get flagState as their dialogShown, so a status-2 row opens the header's result
        // section.
        z0.a_2 testItems = a1.k_2.q(1367139565, new TestItemContent(this.flagState, this.context, this.state), true);
        e0_2 key = r7.j.a;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
        $this$LazyColumn.a(((b0_2) items.b.getValue()).a(), testIdExtractor == null ? null : new r7.h_2(items, testIdExtractor),
                a1.k_2.q(-830876825, new r7.i_2(testItems, items), true));
        r7.a_2<IxlaliaTestHomeDto.Test> items2 = this.items;
        // Extra item while the list is still loading
        if (((q7.k_2) items2.d.getValue()).a instanceof d0_2.b_2 || ((q7.k_2) items2.d.getValue()).c instanceof d0_2.b_2) {
            z_2.a_2.a($this$LazyColumn, null, IxlaliaComposableSingletons.loadingIndicator, 3);
        }
        return kotlin.Unit.INSTANCE;
    }
}
