/*
 * Builds the rows of the lazy test column in a fixed order. First comes one header item keyed 0
 * from ResultListItem. Then comes one row per paged test, keyed by TestIdExtractor and drawn by
 * TestItemContent. Last comes a loading row while loading. The class holds the states and helpers
 * that IxlaliaScreen captured and routes them onward. dialogShown goes to the header card's
 * visibility, and flagState goes both to the header's analysis button and to each row, where a
 * status-2 test sets it.
 */
package app.ixlalia;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import app.storage.LoginPreferences;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import android.content.Context;

import app.torrador.IxlaliaTestHomeDto;
import app.dorvedex.IxlaliaPersonalisedState;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.paging.LoadState;
import androidx.paging.compose.LazyPagingItems;
import androidx.paging.compose.LazyPagingItemsKt;

import androidx.navigation.NavHostController;



public final class TestListContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final LazyPagingItems<IxlaliaTestHomeDto.Test> items;
    public final Context context;
    public final MutableState<Boolean> dialogShown;
    public final Modifier modifier;
    public final LoginPreferences navigator;
    public final State<IxlaliaPersonalisedState> state;
    public final NavHostController analytics;
    public final MutableState<Boolean> flagState;

    /**
     * Both Boolean states share the raw type MutableState, so swapping dialogShown and flagState still
     * compiles and silently mixes up the two sections.
     */
    public TestListContent(Context context, MutableState dialogShown, MutableState flagState, State state, Modifier modifier, NavHostController analytics, LazyPagingItems items, LoginPreferences navigator) {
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
        LazyListScope $this$LazyColumn = (LazyListScope) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$LazyColumn, "$this$LazyColumn");
        // The header uses composableLambdaInstance with a fixed key because this scope has no
        // composer. The lambda is created again each time this list block runs.
        $this$LazyColumn.item(0, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambdaInstance(1743948968, true, new ResultListItem(this.dialogShown, this.modifier, this.navigator, this.state, this.analytics, this.flagState, this.context)));
        LazyPagingItems<IxlaliaTestHomeDto.Test> items = this.items;
        TestIdExtractor testIdExtractor = TestIdExtractor.INSTANCE;
        // flagState is passed in TestItemContent's dialogShown position, so the rows write the
        // same state the header reads for the analysis button.
        ComposableLambda testItems = ComposableLambdaKt.composableLambdaInstance(1367139565, true, new TestItemContent(this.flagState, this.context, this.state));
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
        LazyPagingItemsKt.items($this$LazyColumn, items, testIdExtractor, (kotlin.jvm.functions.Function4) testItems);
        LazyPagingItems<IxlaliaTestHomeDto.Test> items2 = this.items;
        // Extra item while the list is still loading
        if (items2.getLoadState().getRefresh() instanceof LoadState.Loading || items2.getLoadState().getAppend() instanceof LoadState.Loading) {
            $this$LazyColumn.item(null, null, (kotlin.jvm.functions.Function3) IxlaliaComposables.itemLambda);
        }
        return kotlin.Unit.INSTANCE;
    }
}
