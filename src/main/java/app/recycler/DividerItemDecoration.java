/*
 * Draws the theme's list divider drawable under each visible RecyclerView child, spanning the
 * parent's width inside its left and right padding. The constructor reads the drawable once from
 * android.R.attr.listDivider, and onDraw reuses that same drawable for every child, resetting its
 * bounds before each draw.
 */
package app.recycler;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration
{
    public static final int[]       ATTRS = { android.R.attr.listDivider };
    public Drawable                 divider;


    public DividerItemDecoration(final FragmentActivity activity)
    {
        super();

        // The TypedArray is recycled right after reading index 0, the only attribute requested.
        TypedArray styledAttributes = activity.obtainStyledAttributes(ATTRS);
        this.divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        final int left      = parent.getPaddingLeft();
        final int right     = parent.getWidth() - parent.getPaddingRight();
        final int childCount= parent.getChildCount();

        for(int i = 0; i < childCount; ++i)
        {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider begins at the child's bottom edge plus its bottom margin and is as tall
            // as the drawable's intrinsic height; for example, bottom 300, margin 8 and height 2
            // give a span from 308 to 310.
            final int top           = child.getBottom() + params.bottomMargin;
            final int bottom        = top + this.divider.getIntrinsicHeight();

            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }
    }
}
