/*
 * Keeps a reference to a NestedScrollView, stored under the wider View type so callers see only
 * View.
 */
package app.scroll;

import android.view.View;

import androidx.core.widget.NestedScrollView;

final public class ScrollViewHolder
{
    public View scrollView;

    public ScrollViewHolder(NestedScrollView scrollView)
    {
        this.scrollView = scrollView;
    }
}
