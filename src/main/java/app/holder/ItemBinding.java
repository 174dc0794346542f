package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of one row of the player options sheet (vdo_fragment_bottomsheet_list_item).
 */
public final class ItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView textTitle;

    public ItemBinding(LinearLayout root, ImageView icon, TextView textTitle) {
        this.root = root;
        this.icon = icon;
        this.textTitle = textTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
