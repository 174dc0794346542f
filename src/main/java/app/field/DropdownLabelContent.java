package app.field;

import androidx.compose.runtime.Composer;

import kotlin.jvm.internal.Lambda;

import n0.n6_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * Label slot for the dropdown text field, showing item.title of the owner at the time of drawing.
 */
public final class DropdownLabelContent extends Lambda implements Function2 {
    public final DropdownField owner;

    public DropdownLabelContent(DropdownField owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // D() replaces drawing the title only when (flags & 0xb) equals 2 and j() returns true.
        if ((((Number) p2).intValue() & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            n6_2.b(this.owner.item.title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65534);
        }
        return Unit.INSTANCE;
    }
}
