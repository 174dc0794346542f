package app.ixlalia.ui;

import b0.r2_2;

import s0.y2_2;

/**
 * Draws a scrollbar thumb on top of the content, with its alpha supplied by an animated state.
 */
public final class ScrollFadeDrawer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final float heightDivisor;
    public final r2_2 scrollState;
    public final long thumbColor;
    public final float thumbThickness;
    public final y2_2<Float> alpha;

    @Override
    public final Object invoke(Object o) {
        k1.c_2 drawScope = (k1.c_2) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drawScope, "$this$drawWithContent");
        // The content is drawn first so the thumb paints over it.
        drawScope.y0();
        // Example: height 800 with divisor 4 gives a thumb length of 200.
        float thumbLength = h1.f_2.b(drawScope.c()) / heightDivisor;
        // Leftover track per scroll unit. Continuing the example with a maximum scroll of 1200:
        // (800 - 200) / 1200 = 0.5.
        float scrollTrack = (h1.f_2.b(drawScope.c()) - thumbLength) / ((Number) scrollState.c.getValue()).intValue();
        // A scroll value of 1200 gives offset 600, so the thumb ends exactly at the bottom edge.
        float thumbOffset = scrollState.d() * scrollTrack;
        // The thumb hugs the right edge: x = width minus thickness, width = thickness.
        k1.e_2.a_2.f(drawScope, i1.t_2.b(thumbColor, ((Number) alpha.getValue()).floatValue()),
                b0.j.n(h1.f_2.d(drawScope.c()) - drawScope.l0(thumbThickness), thumbOffset),
                a4.a_2.h(drawScope.l0(thumbThickness), thumbLength), 0.0F, null, 120);
        return kotlin.Unit.INSTANCE;
    }

    public ScrollFadeDrawer(float heightDivisor, r2_2 scrollState, long thumbColor, float thumbThickness,
            a0.j alpha) {
        super(1);
        this.heightDivisor = heightDivisor;
        this.scrollState = scrollState;
        this.thumbColor = thumbColor;
        this.thumbThickness = thumbThickness;
        this.alpha = alpha;
    }
}
