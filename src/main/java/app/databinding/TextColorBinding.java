/*
 * Abstract base for a binding that shows a String in one text view in a given color; subclasses
 * store both values and rebind. The color is a boxed Integer, so it may be null.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextColorBinding extends ViewDataBinding  {
    public Integer mColor;
    public String mText;
    public final TextView textView;

    public TextColorBinding(Object bindingComponent, View root,
            TextView textView) {
        super(bindingComponent, root, 0);
        this.textView = textView;
    }

    public abstract void setColor(Integer Color);

    public abstract void setText(String Text);

}
