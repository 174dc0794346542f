package app.ixlalia.ui;

/**
 * Discards every string it receives. A field using it never changes its own text.
 */
public final class NoOpStringCallback extends ao.o_2 implements zn.l_2 {
    public static final NoOpStringCallback INSTANCE = new NoOpStringCallback();

    @Override
    public final Object invoke(Object o) {
        ao.m_2.f((String) o, "it");
        return nn.r_2.a;
    }

    public NoOpStringCallback() {
        super(1);
    }
}
