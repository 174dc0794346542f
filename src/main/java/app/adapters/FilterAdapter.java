/*
 * Shows a list of strings in a RecyclerView, one label per row, inflated from
 * filter_adapter_layout.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;

public final class FilterAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<String> items;

    public FilterAdapter(Context context, ArrayList<String> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
        // The cast relies on every holder coming from onCreateViewHolder below, since the adapter
        // has a single view type.
        FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
        filterViewHolder.label.setText(items.get(listPosition));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself, and parent is still
        // passed so that the row XML's layout params apply.
        View topicLayout = layoutInflater.inflate(R.layout.filter_adapter_layout, parent, false);
        FilterViewHolder filterViewHolder = new FilterViewHolder(topicLayout);
        return filterViewHolder;
    }

    @Override
    public int getItemCount() {
        // Reads the list live, so changes to items show only after the caller notifies the
        // adapter.
        return items.size();
    }

    public final class FilterViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public FilterViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.textview);
        }

    }
}
