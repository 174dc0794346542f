/*
 * Singleton function that ignores its argument and returns null; LazyListContent uses it as the
 * content-type mapper.
 */
package app.forms;

public final class NullSelector extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public static final NullSelector instance = new NullSelector();

    public NullSelector() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return null;
    }
}
