package app.ixlalia.ui;

import a0.d0_2;

import b0.r2_2;

/**
 * Modifier factory that animates the thumb's alpha and attaches a ScrollFadeDrawer.
 */
public final class FadeModifier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final r2_2 scrollState;
    public final float heightDivisor;
    public final long thumbColor;
    public final float thumbThickness;

    @Override
    public final Object Z(Object o, Object o1, Object o2) {
        d1.i_2 composed = (d1.i_2) o;
        s0.g_2 composer = (s0.g_2) o1;
        j5.o_2.e((Number) o2, composed, "$this$composed", composer, -338395199);
        // Fully visible while scrolling, dimmed otherwise
        a0.j alpha = a0.e_2.a(scrollState.b() ? 1.0F : 0.7F, a4.a_2.F0(scrollState.b() ? 150 : 500, 0, null, 6),
                composer);
        d1.i_2 result = d0_2.h(composed, new ScrollFadeDrawer(heightDivisor, scrollState, thumbColor, thumbThickness,
                alpha));
        // Closes the group started inside e() at 521.
        composer.H();
        return result;
    }

    public FadeModifier(r2_2 scrollState, float heightDivisor, long thumbColor, float thumbThickness) {
        super(3);
        this.scrollState = scrollState;
        this.heightDivisor = heightDivisor;
        this.thumbColor = thumbColor;
        this.thumbThickness = thumbThickness;
    }
}
