package app.ixlalia;

import a0.d0_2;

import android.content.Context;

import app.dorvedex.IxlaliaPersonalisedState;

import e0.j1_2;
import e0.w0_2;

import i1.m0_2;

import s0.y2_2;
import s0.z2_2;

/**
 * Body of the result section's AnimatedVisibility: a bordered button that opens the overall
 * analysis screen.
 */
public final class AnimatedResultContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final Context context;
    public final y2_2<IxlaliaPersonalisedState> state;

    public AnimatedResultContent(Context context, y2_2<IxlaliaPersonalisedState> state) {
        super(3);
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object Z(Object o, Object o1, Object o2) {
        z.h_2 $this$AnimatedVisibility = (z.h_2) o;
        s0.g_2 composer = (s0.g_2) o1;
        ((Number) o2).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$AnimatedVisibility, "$this$AnimatedVisibility");
        d1.i_2 modifier = j1_2.e(d1.i_2.a_2.a);
        w0_2 defaultContentPadding = n0.h_2.a;
        // borderColor below uses the same literal. Change both together so the text and the border
        // match.
        long contentColor = a1.k_2.h(4282821737L);
        composer.t(-2124406093);
        z2_2 colorsLocal = n0.q_2.a_5;
        long containerColor = ((n0.p_2) composer.w(colorsLocal)).k();
        long disabledContentColor = i1.t_2.b(((n0.p_2) composer.w(colorsLocal)).g(), d0_2.j(composer));
        n0.w colors = new n0.w(containerColor, contentColor, containerColor, disabledContentColor);
        composer.H();
        long borderColor = a1.k_2.h(4282821737L);
        b0.k_2 border = new b0.k_2(1, new m0_2(borderColor));
        float f = 16;
        w0_2 contentPadding = new w0_2(f, f, f, f);
        k0.e_2 shape = k0.f_2.a(8);
        // A new launcher is built on each pass, but it reads state only when clicked.
        IxlaliaResultLauncher ixlaliaResultLauncher = new IxlaliaResultLauncher(this.context, this.state);
        z0.a_2 content = a1.k_2.p(composer, -1944394007, new AnalysisButtonLabel(this.state));
        // Two groups open here. The H after the remember block closes the inner one and the final
        // H closes the outer one, so keep them paired.
        composer.t(-1776134358);
        composer.t(-492369756);
        // Remembered interaction source for the button
        Object interactionSource = composer.u();
        // The source is created only when the slot holds this marker, then stored. Later passes
        // reuse the same instance.
        if (interactionSource == s0.g_2.a_2.a) {
            interactionSource = new d0.m_2();
            composer.n(interactionSource);
        }
        composer.H();
        n0.l_2.a(ixlaliaResultLauncher, modifier, true, (d0.l_2) interactionSource, null, shape, border, colors, contentPadding, content, composer, 907542576, 0);
        composer.H();
        return kotlin.Unit.INSTANCE;
    }
}
