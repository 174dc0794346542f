package app.observer;

import androidx.lifecycle.Observer;

import app.api.ApiResponse;
import app.inject.MonthListFragment;
import kotlin.Unit;

/**
 * After each page load of the month list: the first page gets the grid its adapter (whose end of
 * list loads the next page), later pages refresh it; the outcome is shown in the status view.
 */
public final class MonthListObserver implements Observer<ApiResponse> {
    public final int kind;
    public final MonthListFragment fragment;

    public MonthListObserver(int kind, MonthListFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ApiResponse response) {
        if (response == null) {
            return;
        }
        MonthListFragment.MonthAdapter adapter = fragment.getAdapter();
        if (adapter == null) {
            fragment.setAdapter(new MonthListFragment.MonthAdapter(fragment.getViewModel().buffer.items, fragment.getArguments(), () -> {
                fragment.getViewModel().loadData(fragment.getArguments());
                return Unit.INSTANCE;
            }));
        } else {
            adapter.notifyDataSetChanged();
        }
        fragment.showStatus(response.success, response.message);
    }
}
