/*
 * Click action for one dropdown entry: it first reports its item to onItemSelected and then writes
 * false to the shared expanded state so the menu closes. If the callback throws, the write is not
 * reached and the menu stays open.
 */
package app.ixlalia.ui;

import androidx.compose.runtime.MutableState;

public final class SelectItemAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function1<String, kotlin.Unit> onItemSelected;
    public final String item;
    public final MutableState<Boolean> expandedState;

    @Override
    public final Object invoke() {
        this.onItemSelected.invoke(this.item);
        this.expandedState.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }

    public SelectItemAction(kotlin.jvm.functions.Function1<? super String, kotlin.Unit> onItemSelected, String item, MutableState<Boolean> expandedState) {
        super(0);
        this.onItemSelected = (kotlin.jvm.functions.Function1<String, kotlin.Unit>) onItemSelected;
        this.item = item;
        this.expandedState = expandedState;
    }
}
