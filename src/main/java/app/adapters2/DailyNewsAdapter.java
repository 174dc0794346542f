/*
 * Feeds a RecyclerView from a list of MonthInfo rows, each inflated from item_daily_news_month
 * through data binding. onCreateViewHolder inflates the layout and wraps it in an ItemHolder,
 * which sets up the row's click listener once. onBindViewHolder then stores the item on the
 * holder, passes it to the binding and sets a gradient background for that position from the
 * shared ChartData2.
 */
package app.adapters2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import app.databinding.LinearItemBinding;
import app.gesture.ChartData2;
import app.models.MonthInfo;
import app.player5.ActionClickListener;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"Convert2Lambda", "UnnecessaryLocalVariable"})
public final class DailyNewsAdapter extends RecyclerView.Adapter {

    // The list object passed in is kept as it is, so changes the caller makes to it reach the
    // RecyclerView only after a notify call.
    public final List<MonthInfo> items;
    public final Callback callback;

    public interface Callback {
    }

    public DailyNewsAdapter(
            final @NonNull ArrayList<MonthInfo> _items,
            final @NonNull Callback _callback
    ) {
        this.items = _items;
        this.callback = _callback;
    }

    public final class ItemHolder extends RecyclerView.ViewHolder {

        public final LinearItemBinding binding;
        public MonthInfo item;
        public static final int viewType = 0;

        public ItemHolder(final @NonNull LinearItemBinding _binding) {
            super(_binding.getRoot());

            this.binding = _binding;
            // The listener is set once per holder when it is created, not on each bind, so a
            // recycled holder keeps a single listener; it receives this holder and the adapter.
            binding.getRoot().setOnClickListener(new ActionClickListener(1, this, DailyNewsAdapter.this));
        }
    }

    public final ChartData2 backgrounds = new ChartData2(6);

    @Override
    public void onBindViewHolder(
            final @NonNull RecyclerView.ViewHolder _holder,
            final int _position
    ) {
        final ItemHolder holder = (ItemHolder) _holder;

        // Saved on the holder so the row currently bound stays reachable from it after binding.
        holder.item = items.get(_position);

        holder.binding.setItem(
                holder.item);

        // The background is picked by adapter position, so the same item gets a different gradient
        // if it moves to another position.
        holder.binding.getRoot().setBackground(backgrounds.getGradient(
                _position));
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(
            final @NonNull ViewGroup _parent,
            final int _viewType
    ) {
        final ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(
                        _parent.getContext()),
                R.layout.item_daily_news_month, _parent, false);

        // The cast assumes the layout's generated binding is LinearItemBinding; _viewType is
        // ignored because only one row type is created.
        return new ItemHolder((LinearItemBinding) binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
