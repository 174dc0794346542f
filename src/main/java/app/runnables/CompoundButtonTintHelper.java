/*
 * Keeps a button tint list and tint mode with their flags and applies them to a CompoundButton's
 * button drawable, and separately reads the button drawable, tint and tint mode from styled XML
 * attributes. loadFromAttributes writes straight to the view and does not touch the stored fields
 * or flags. applyButtonTint works only from those fields and flags, so its effect depends on what
 * was stored before it is called.
 */
package app.runnables;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

/* Applies the stored tint settings to a CompoundButton's button drawable. */
public final class CompoundButtonTintHelper {
    public final CompoundButton view;
    public boolean pending;

    public ColorStateList tintList = null;

    public PorterDuff.Mode tintMode = null;
    public boolean hasTintList = false;
    public boolean hasTintMode = false;

    public CompoundButtonTintHelper(CompoundButton view) {
        this.view = view;
    }

    public final void applyButtonTint() {
        Drawable buttonDrawable = v3.c_2.a(this.view);
        if (buttonDrawable != null) {
            // Without either flag the drawable is not wrapped, mutated or set again.
            if (this.hasTintList || this.hasTintMode) {
                Drawable wrap = k3.a_2.g(buttonDrawable).mutate();
                if (this.hasTintList) {
                    k3.a_2.b_2.h(wrap, this.tintList);
                }
                if (this.hasTintMode) {
                    k3.a_2.b_2.i(wrap, this.tintMode);
                }
                // A stateful tint needs the view's current state copied in, or it would show its
                // default color until the next state change.
                if (wrap.isStateful()) {
                    wrap.setState(this.view.getDrawableState());
                }
                this.view.setButtonDrawable(wrap);
            }
        }
    }

    /**
     * Reads the view's attributes against the given default style; the typed array is recycled in
     * the finally block even if a lookup or drawable load throws.
     */
    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        int buttonLoaded;
        int id;
        this.view.getContext();
        int[] styleable = be.a_2.y;
        TypedArrayWrapper attributes = TypedArrayWrapper.obtain(this.view.getContext(), attributeSet, styleable, defStyleAttr);
        View view = this.view;
        r3.g0_2.o(view, view.getContext(), styleable, attributeSet, attributes.typedArray, defStyleAttr);
        try {
            // Index 1 is tried first; a missing value, a zero resource id or a resource that
            // cannot be found leaves buttonLoaded at 0.
            if (!attributes.hasValue(1)) {
                buttonLoaded = 0;
            } else {
                int id2 = attributes.getResourceId(1, 0);
                if (id2 != 0) {
                    try {
                        this.view.setButtonDrawable(l.a_2.a(this.view.getContext(), id2));
                        buttonLoaded = 1;
                    } catch (Resources.NotFoundException e) {
                        buttonLoaded = 0;
                    }
                } else {
                    buttonLoaded = 0;
                }
            }
            // Fall back to the plain button attribute when the compat one was not applied
            if (buttonLoaded == 0 && attributes.hasValue(0) && (id = attributes.getResourceId(0, 0)) != 0) {
                this.view.setButtonDrawable(l.a_2.a(this.view.getContext(), id));
            }
            // Tint and tint mode are set only when their attributes are present, so a view without
            // them keeps its current tint.
            if (attributes.hasValue(2)) {
                v3.c_2.a_2.c(this.view, attributes.getColorStateList(2));
            }
            if (attributes.hasValue(3)) {
                // getInt returns -1 when index 3 holds no integer; that value goes to
                // parseTintMode together with null as its second argument.
                v3.c_2.a_2.d(this.view, ColorStateListHelper.parseTintMode(attributes.getInt(3, -1), null));
            }
        } finally {
            attributes.recycle();
        }
    }
}
