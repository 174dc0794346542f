/*
 * Adds 20 pixels of space below each RecyclerView item except the one at the last adapter
 * position, by setting the bottom of the item's offset rectangle.
 */
package app.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration
{
    public final int            bottomSpacing;


    public SpaceItemDecoration()
    {
        super();

        // Raw pixels, not scaled for screen density.
        bottomSpacing = 20;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // Every item but the last gets spacing below it
        if(parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1)
            outRect.bottom = bottomSpacing;
    }
}
