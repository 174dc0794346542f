/*
 * RecyclerView adapter that binds each position through the subclass's bindItem and asks for more
 * data through onLoadMore when the user reaches the bottom. The loadState field guards that
 * callback, so a second bottom-reached event while LOADING sends no new request.
 */
package app.paging2;

import androidx.recyclerview.widget.RecyclerView;

import app.list.ItemAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.List;

public abstract class PagingAdapter<DataClass, VH extends ItemAdapter.ItemViewHolder> extends ItemAdapter<VH> {
    public final Function0<Unit> onLoadMore;
    public List<? extends DataClass> items;
    public PagingAdapter.LoadState loadState;

    public PagingAdapter(ArrayList list, Function0 loadMore) {
        this.onLoadMore = loadMore;
        this.items = list;
        this.loadState = PagingAdapter.LoadState.IDLE;
    }

    @Override
    public final void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Requests the next page once the list can no longer scroll down.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView2, int newState) {
                // canScrollVertically(1) is false once the list cannot move further down, which
                // includes a list too short to scroll at all.
                boolean canScrollVertically = recyclerView2.canScrollVertically(1);
                PagingAdapter<DataClass, VH> pagingAdapter = PagingAdapter.this;
                if (!canScrollVertically) {
                    if (pagingAdapter.loadState != PagingAdapter.LoadState.LOADING) {
                        pagingAdapter.onLoadMore.invoke();
                        // The state becomes LOADING right after the callback, so later
                        // scroll-state changes at the bottom are ignored until something sets
                        // another state.
                        pagingAdapter.loadState = PagingAdapter.LoadState.LOADING;
                    }
                }
            }
        });
    }

    public abstract void bindItem(VH holder, DataClass item, int position);

    @Override
    public final void onBindViewHolder(VH viewHolder, int position) {
        ItemAdapter.ItemViewHolder itemViewHolder = (ItemAdapter.ItemViewHolder) viewHolder;
        bindItem((VH) itemViewHolder, this.items.get(position), position);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public enum LoadState {
        IDLE,
        LOADING,
        LOADED
    }

}
