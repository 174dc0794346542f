package app.ixlalia;

import app.torrador.IxlaliaTestHomeDto;

/**
 * Maps each paged test to its test id, used as the row key in TestListContent.
 */
public final class TestIdExtractor extends ao.o_2 implements zn.l_2 {
    public static final TestIdExtractor INSTANCE = new TestIdExtractor();

    public TestIdExtractor() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        IxlaliaTestHomeDto.Test it = (IxlaliaTestHomeDto.Test) o;
        ao.m_2.f(it, "it");
        return it.getTestId();
    }
}
