/*
 * Reports a view's start and end edges, its margins and its width with layout direction taken into
 * account, and returns 0 for a null view. getStart and getEnd swap left and right when isRtl
 * reports a right-to-left layout. When toPadding is set, they move the edge inward by a value read
 * from the view.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import r3.g0_2;
import r3.i_2;

public final class RtlViewUtils
{
    /**
     * Example: in left-to-right layout, left 10 with toPadding and an inset of 4 gives 14; in
     * right-to-left layout, right 200 gives 196.
     */
    public static int getStart(final View view, boolean toPadding)
    {
        if(view == null)
            return 0;

        if(!isRtl(view))
            return toPadding ? (view.getLeft() + g0_2.e_2.e(view)) : view.getLeft();

        return toPadding ? (view.getRight() - g0_2.e_2.e(view)) : view.getRight();
    }

    public static int getMarginStart(final View view)
    {
        if(view == null)
            return 0;

        // The view's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return i_2.b(layoutParams);
    }

    public static int getMarginEnd(final View view)
    {
        if(view == null)
            return 0;

        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return i_2.c(layoutParams);
    }

    /**
     * Mirrors getStart: the end is the right edge in left-to-right layout and the left edge in
     * right-to-left layout, and toPadding moves it inward.
     */
    public static int getEnd(final View view, boolean toPadding)
    {
        if(view == null)
            return 0;

        if(!isRtl(view))
            return toPadding ? (view.getRight() - g0_2.e_2.f(view)) : view.getRight();

        return toPadding ? (view.getLeft() + g0_2.e_2.f(view)) : view.getLeft();
    }

    /**
     * Unlike the other helpers, this one has no null check.
     */
    public static boolean isRtl(final View view)
    {
        return g0_2.e_2.d(view) == View.LAYOUT_DIRECTION_RTL;
    }

    public static int getWidth(final View view)
    {
        return (view != null) ? view.getWidth() : 0;
    }
}
