/*
 * Copies each NumberPicker selection into a shared IntRef, so any code holding the same IntRef,
 * such as the report click handler, reads the latest choice; the old value is ignored.
 */
package app.player.util;

import android.widget.NumberPicker;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    public final IntRef holder;

    public PickerValueListener(IntRef intRef) {
        this.holder = intRef;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        IntRef holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "$pos");
        holder.element = newVal;
    }
}
