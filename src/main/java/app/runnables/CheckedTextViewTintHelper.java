/*
 * Keeps a check-mark tint list and tint mode, each with a flag saying whether it was given, and
 * applies them to the view's check mark on request by tinting a mutated copy and setting that copy
 * back on the view.
 */
package app.runnables;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CheckedTextView;

/* Applies the stored tint settings to a CheckedTextView's check mark. */
public final class CheckedTextViewTintHelper {
    public final CheckedTextView view;

    public ColorStateList tintList = null;

    public PorterDuff.Mode tintMode = null;
    public boolean hasTintList = false;
    public boolean hasTintMode = false;
    public boolean pending;

    public CheckedTextViewTintHelper(CheckedTextView view) {
        this.view = view;
    }

    public final void applyCheckMarkTint() {
        Drawable drawable = this.view.getCheckMarkDrawable();
        if (drawable != null) {
            // With neither flag set the check mark is left as it is; a flagged value is applied
            // even when it is null.
            if (!this.hasTintList && !this.hasTintMode) {
                return;
            }
            Drawable mutableDrawable = k3.a_2.g(drawable).mutate();
            if (this.hasTintList) {
                k3.a_2.b_2.h(mutableDrawable, this.tintList);
            }
            if (this.hasTintMode) {
                k3.a_2.b_2.i(mutableDrawable, this.tintMode);
            }
            // Copying the view's drawable state lets a stateful tint show the color for the
            // current checked or pressed state at once.
            if (mutableDrawable.isStateful()) {
                mutableDrawable.setState(this.view.getDrawableState());
            }
            this.view.setCheckMarkDrawable(mutableDrawable);
        }
    }
}
