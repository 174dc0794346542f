/*
 * Stateless key function: TestListContent passes INSTANCE so each paged row is keyed by its test
 * id, and those ids must be unique within the list.
 */
package app.ixlalia;

import app.torrador.IxlaliaTestHomeDto;

public final class TestIdExtractor extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final TestIdExtractor INSTANCE = new TestIdExtractor();

    public TestIdExtractor() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        IxlaliaTestHomeDto.Test it = (IxlaliaTestHomeDto.Test) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return it.getTestId();
    }
}
