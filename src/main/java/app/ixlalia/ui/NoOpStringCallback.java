/*
 * Shared one-argument callback that only checks its String is non-null and returns Unit; used as a
 * text field's change handler, it discards every edit.
 */
package app.ixlalia.ui;

public final class NoOpStringCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final NoOpStringCallback INSTANCE = new NoOpStringCallback();

    @Override
    public final Object invoke(Object o) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((String) o, "it");
        return kotlin.Unit.INSTANCE;
    }

    public NoOpStringCallback() {
        super(1);
    }
}
