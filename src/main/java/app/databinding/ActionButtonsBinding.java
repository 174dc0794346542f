/*
 * Abstract base for a list row that shows one ItemInfo at a list position, with play and menu
 * buttons. Subclasses keep the item and position values and schedule a rebind when they change.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import app.valbetro.ItemInfo;

public abstract class ActionButtonsBinding extends ViewDataBinding {

    public ItemInfo mItem;
    public int mPosition;
    public final ImageButton playButton;
    public final ImageButton menuButton;

    public ActionButtonsBinding(Object bindingComponent, View root, ImageButton playButton,
            ImageButton menuButton) {
        // Passes 0 as the local field count, so no observable fields of the item are watched for
        // changes.
        super(bindingComponent, root, 0);
        this.playButton = playButton;
        this.menuButton = menuButton;
    }

    public abstract void setItem(ItemInfo Info);

    public abstract void setPosition(int Position);

}
