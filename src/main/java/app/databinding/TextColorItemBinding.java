package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.ralronia.aegis.R;

public final class TextColorItemBinding extends TextColorBinding  {
    public long dirtyFlags = -1L;

    public TextColorItemBinding(a4.c_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.M0(root, 2, null));
    }

    private TextColorItemBinding(a4.c_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1]);
        ((CardView) bindings[0]).setTag(null);
        this.textView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Bit 0x1 is text, 0x2 is color and 0x4 is the initial pass. Masks 0x5 and 0x6 both
            // include 0x4, so each is applied once at start.
            dirtyFlags = 0x4L;
        }
        N0();
    }

    @Override
    public final boolean K0() {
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
        o0();
        N0();
    }

    @Override
    public final void setText(String Text) {
        this.mText = Text;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        o0();
        N0();
    }

    @Override
    public final void H0() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String text = mText;
        Integer color = mColor;
        int colorUnbox = 0;

        // A null color leaves colorUnbox at 0, which setTextColor takes as fully transparent.
        if ((dirtyFlags & 0x6L) != 0L && color != null) {
            colorUnbox = color;
        }
        // Text and color update independently, so a color-only change leaves the text untouched.
        if ((dirtyFlags & 0x5L) != 0L) {
            b4.c_2.a(this.textView, text);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            this.textView.setTextColor(colorUnbox);
        }
    }

}
