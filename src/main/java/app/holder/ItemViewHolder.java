/*
 * Bundles three view references (a container layout, an image view and a text view) in final
 * public fields that the constructor sets once, so callers can pass them around and reach them
 * together.
 */
package app.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder
{
    public final LinearLayout               container;
    public final ImageView                  icon;
    public final TextView                   title;

    public ItemViewHolder(final LinearLayout container,
                          final ImageView icon,
                          final TextView title)
    {
        super();

        this.container = container;
        this.icon = icon;
        this.title = title;
    }
}
