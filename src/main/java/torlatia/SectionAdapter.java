/*
 * Shows an array of sections in a RecyclerView. Each row is bound with the shared analysis filter
 * and its own section, and its icon is loaded through Picasso. A tap reports the section's id
 * through the IntCallback given at construction, by way of a SectionClickListener that the view
 * holder installs and that reads the bound section back from the row's binding.
 */
package torlatia;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.analysis.AnalysisFilter;
import app.analysis.TorlaTiaData;
import app.callback2.IntCallback;
import app.databinding.ImageBinding;

import com.garritia.selmetro.app.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionViewHolder> {


    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        RequestCreator creator;
        // this.filter is read on every bind, so a reassigned filter appears once rows are rebound.
        // position must lie within the sections array.
        TorlaTiaData.Section category = this.sections[position];
        holder.binding.setItem(this.filter);
        holder.binding.setCategory(category);
        String icon = category.getSectionIcon();
        // a missing or empty icon loads nothing, so the placeholder is shown
        String source = (icon == null || icon.length() == 0) ? null : category.getSectionIcon();

        creator = this.imageLoader.load(source);
        // The same drawable serves while loading and on failure, so a recycled row shows it
        // instead of the earlier section's icon until the new image arrives.
        creator.placeholder(R.drawable.vision_icon);
        creator.error(R.drawable.vision_icon);
        creator.into(holder.binding.image, null);
    }


    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row itself. The generated binding
        // must be an ImageBinding, or the cast throws.
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_sectional_analysis_section, parent, false);
        return new SectionViewHolder((ImageBinding) viewDataBinding);
    }

    @Override
    public int getItemCount() {
        return sections.length;
    }


    /**
     * Declared as an inner, non-static class so that the click listener can reach the enclosing
     * adapter through SectionAdapter.this.
     */
    public final class SectionViewHolder extends RecyclerView.ViewHolder {

        public ImageBinding binding;

        public SectionViewHolder(ImageBinding dataBinding) {
            super(dataBinding.getRoot());
            this.binding = dataBinding;
            // The listener is created once per holder, not on each bind, and looks up the section
            // at click time, so a recycled row reports whichever section it currently shows.
            dataBinding.getRoot().setOnClickListener(new SectionClickListener(this, SectionAdapter.this));

        }

    }

    public final TorlaTiaData.Section[] sections;
    public AnalysisFilter filter;
    public final Picasso imageLoader;
    public final IntCallback sectionSelector;


    public SectionAdapter(final TorlaTiaData.Section[] _list, final AnalysisFilter _filter, final Picasso _imageLoader, final IntCallback _sectionSelector) {
        this.sections = _list;
        this.filter = _filter;
        this.imageLoader = _imageLoader;
        this.sectionSelector = _sectionSelector;
    }

}
