/*
 * Wraps one container layout in a final public field that is set once at construction.
 */
package app.holder;

import android.widget.LinearLayout;

public final class RootViewHolder
{
    public final LinearLayout container;

    public RootViewHolder(final LinearLayout container)
    {
        super();

        this.container = container;
    }
}
