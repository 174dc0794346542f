/*
 * Abstract base for a channel card binding that holds one TalkChannel and exposes the card and its
 * icon view; a subclass writes the channel into the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.dashboard.TalkChannel;

public abstract class ChannelCardBinding extends ViewDataBinding  {
    public TalkChannel mChannel;
    public final CardView cardView;
    public final ImageView iconView;

    public ChannelCardBinding(Object _bindingComponent, View _root, CardView cardView,
            ImageView iconView) {
        super(_bindingComponent, _root, 0);
        this.cardView = cardView;
        this.iconView = iconView;
    }

    public abstract void setChannel(TalkChannel Channel);
}
