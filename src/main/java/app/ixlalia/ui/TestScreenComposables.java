package app.ixlalia.ui;

public final class TestScreenComposables {
    /**
     * Each content object is wrapped once with a fixed key, so the same wrapper is reused on every
     * composition.
     */
    public static z0.a_2 titleLambda = a1.k_2.q(2056309115, TitleComposable.INSTANCE, false);
    public static z0.a_2 backLabelLambda = a1.k_2.q(57377049, BackLabelComposable.INSTANCE, false);
    public static z0.a_2 infoIconLambda = a1.k_2.q(-1627781838, InfoIconComposable.INSTANCE, false);
}
