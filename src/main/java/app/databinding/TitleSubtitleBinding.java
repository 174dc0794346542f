/*
 * Abstract base holding a title and a subtitle String for a layout; it declares their setters, and
 * no views are passed to it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TitleSubtitleBinding extends ViewDataBinding  {
    public String mTitle;
    public String mSubtitle;

    public TitleSubtitleBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    public abstract void setTitle(String Title);

    public abstract void setSubtitle(String Subtitle);

}
