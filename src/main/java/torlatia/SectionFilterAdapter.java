/*
 * Lists the available analysis filters in a RecyclerView. Every row gets both its own filter and
 * the adapter's current filter, so the row layout can compare the two. Clicks go through an
 * ActionClickListener built with the holder and this adapter. The hosting TorlaTiaActivity is kept
 * as an ItemCallback in the activity field.
 */
package torlatia;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.analysis.AnalysisFilter;
import app.callback2.ItemCallback;
import app.databinding.PairBarBinding;
import app.listeners.ActionClickListener;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.component.sectionanalysis.activity.TorlaTiaActivity;

public final class SectionFilterAdapter extends RecyclerView.Adapter<SectionFilterAdapter.FilterViewHolder> {


    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        holder.binding.setItem(this.filters[position]);
        // currentFilter is read on each bind, so after it is reassigned, rows show the change only
        // once they are rebound.
        holder.binding.setSelectedItem(this.currentFilter);
        // Applies the bindings immediately rather than on the next frame, so a recycled row does
        // not briefly draw the previous item's values.
        holder.binding.executePendingBindings();
    }


    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_sectional_analysis_filter, parent, false);
        return new FilterViewHolder((PairBarBinding) viewDataBinding);
    }

    @Override
    public int getItemCount() {
        return filters.length;
    }


    public final class FilterViewHolder extends RecyclerView.ViewHolder {

        public PairBarBinding binding;

        public FilterViewHolder(PairBarBinding dataBinding) {
            super(dataBinding.getRoot());
            this.binding = dataBinding;
            // Created once per holder, with the holder and this adapter rather than a fixed item,
            // so recycling a holder needs no new listener.
            dataBinding.getRoot().setOnClickListener(new ActionClickListener(3, this, SectionFilterAdapter.this));


        }
    }

    public final AnalysisFilter[] filters;
    public AnalysisFilter currentFilter;
    public final ItemCallback activity;

    /**
     * The activity parameter is stored as an ItemCallback, so TorlaTiaActivity has to implement
     * that interface for this assignment to compile.
     */
    public SectionFilterAdapter(final AnalysisFilter[] _data, final AnalysisFilter _currentFilter, final TorlaTiaActivity _activity) {
        this.filters = _data;
        this.currentFilter = _currentFilter;
        this.activity = _activity;
    }

}
