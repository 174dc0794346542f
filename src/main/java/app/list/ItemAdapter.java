/*
 * Declares a RecyclerView adapter base whose view holders must extend its nested ItemViewHolder,
 * which only passes the item view to RecyclerView.ViewHolder.
 */
package app.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemAdapter<T extends ItemAdapter.ItemViewHolder>
        extends RecyclerView.Adapter<T> {
    public abstract static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
