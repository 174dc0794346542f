/*
 * Writes a text and a color int into a card's single text view. setText sets bit 0x1 and setColor
 * sets bit 0x2; the constructor and invalidateAll set the full-rebind bit 0x4. executeBindings
 * clears the bits under the lock and updates text and color separately, so changing one leaves the
 * other untouched.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;

import com.ralronia.aegis.R;

public final class TextColorItemBinding extends TextColorBinding  {
    public long dirtyFlags = -1L;

    public TextColorItemBinding(DataBindingComponent bindingComponent, View root) {
        // Two tagged slots: the card at 0 and the text view at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private TextColorItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1]);
        ((CardView) bindings[0]).setTag(null);
        this.textView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The app sets this binding's values through its typed setters only.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed; only the setters and invalidateAll schedule a rebind.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void setColor(Integer Color) {
        this.mColor = Color;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setText(String Text) {
        this.mText = Text;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String text = mText;
        Integer color = mColor;
        int colorUnbox = 0;

        // Mask 0x6 is color or full rebind. A null color stays 0, which as a color int is fully
        // transparent, so the text disappears rather than keeping its previous color.
        if ((dirtyFlags & 0x6L) != 0L && color != null) {
            colorUnbox = color;
        }
        // Mask 0x5 is text or full rebind; a null text clears the view.
        if ((dirtyFlags & 0x5L) != 0L) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            this.textView.setTextColor(colorUnbox);
        }
    }

}
