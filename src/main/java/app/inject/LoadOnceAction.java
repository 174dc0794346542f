/*
 * Kotlin no-argument function that starts the MonthListFragment view model's data load with the
 * fragment's arguments and shows the fragment's loading view if one exists. It always returns
 * Unit.
 */
package app.inject;

import android.view.View;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class LoadOnceAction extends Lambda implements Function0 {

    public final MonthListFragment fragment;

    public LoadOnceAction(MonthListFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int paddingLeft = MonthListFragment.DEFAULT_TYPE;
        // Once loadState.loaded is true, further invocations do nothing.
        if (!this.fragment.getViewModel().loadState.loaded) {
            this.fragment.getViewModel().loadData(this.fragment.getArguments());
            View view = this.fragment.loadingView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
        return Unit.INSTANCE;
    }
}
