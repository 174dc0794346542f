/*
 * Text-change handler that discards every value; DropdownField gives it to its text field so
 * typing never changes the shown selection.
 */
package app.field;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class NoOpStringHandler extends Lambda implements kotlin.jvm.functions.Function1 {
    public static final NoOpStringHandler INSTANCE;

    static {
        INSTANCE = new NoOpStringHandler();
    }

    public NoOpStringHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // A null value throws NullPointerException, and a non-String value fails the cast.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((String) value, "it");
        return Unit.INSTANCE;
    }
}
