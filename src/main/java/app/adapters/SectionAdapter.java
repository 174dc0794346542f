/*
 * Binds each string of sectionList to a data-bound row from R.layout.item_vam_section. Each row is
 * tinted with a colour picked at random from the R.array.resourcesSection integer array, which is
 * read once in the constructor. Each holder wires its text view to an ActionClickListener when the
 * holder is created, passing it this adapter and the holder.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.list.ItemAdapter;
import app.databinding.TextColorBinding;
import app.player5.ActionClickListener;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;
import java.util.Random;

public final class SectionAdapter extends ItemAdapter {

    public final SectionListener listener;
    public ArrayList<String> sectionList;
    /**
     * Holds the palette read in the constructor; it stays null when the constructor gets a null
     * context.
     */
    public int[] androidColors;

    public SectionAdapter(Context context, SectionListener _listener, ArrayList<String> _list) {
        this.listener = _listener;
        this.sectionList = _list;
        if (context != null) {
            int[] resourceArray = context.getResources().getIntArray(R.array.resourcesSection);
            this.androidColors = resourceArray;
        }
    }

    public interface SectionListener {
        void onSectionClicked(int position);
    }

    public final class SectionViewHolder extends ItemViewHolder {
        public static final int DEFAULT_VIEW_TYPE = 0;
        public final TextColorBinding binding;

        public SectionViewHolder(TextColorBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Set once per holder rather than on each bind, so the listener receives the holder
            // instead of a fixed position.
            binding.textView.setOnClickListener(new ActionClickListener(2, SectionAdapter.this, this));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_vam_section, parent, false);
        // The cast requires item_vam_section to generate TextColorBinding.
        return new SectionViewHolder((TextColorBinding) binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SectionViewHolder holder = (SectionViewHolder) viewHolder;
        holder.binding.setText(this.sectionList.get(position));
        TextColorBinding textColorBinding = holder.binding;
        int[] colors = this.androidColors;
        // The colour is drawn again on every bind, so a row can change colour when it is rebound.
        // With five palette entries nextInt(5) yields 0 to 4, which is a valid index because
        // colors and colorChoices are the same array.
        Random random = new Random();
        int[] colorChoices = this.androidColors;
        // a random color from the section palette
        textColorBinding.setColor(colors[random.nextInt(colorChoices.length)]);
    }

    @Override
    public int getItemCount() {
        return this.sectionList.size();
    }
}
