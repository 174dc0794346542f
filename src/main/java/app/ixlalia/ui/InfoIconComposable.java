package app.ixlalia.ui;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;

import i1.m0_2;

import n0.f2_2;

public final class InfoIconComposable extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final InfoIconComposable INSTANCE = new InfoIconComposable();

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        if ((((Number) o1).intValue() & 0xb) != 2 || !composer.getSkipping()) {
            // The vector is built on first use and stored in a static field, so later compositions
            // reuse it.
            m1.c_2 icon = ao.f_2.f;
            // The icon is built once and cached
            if (icon == null) {
                m1.c_2.a_2 builder = new m1.c_2.a_2("Filled.Info");
                int fillType = m1.n_2.a;
                m0_2 fill = new m0_2(i1.t_2.b_6);
                m1.d_2 path = new m1.d_2();
                // Outer contour on a 24-unit grid: start (12,2), curve to (2,12), relative (10,10)
                // to (12,22), relative (10,-10) to (22,12), then a reflected curve back to (12,2).
                // Together these form a circle of radius 10 centred at (12,12).
                path.f(12.0F, 2.0F);
                m1.f_2.c_2 curveTo = new m1.f_2.c_2(6.48F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
                path.a.add(curveTo);
                m1.f_2.p_2 relativeCurve = new m1.f_2.p_2(4.48F, 10.0F, 10.0F, 10.0F);
                path.a.add(relativeCurve);
                m1.f_2.p_2 relativeCurve2 = new m1.f_2.p_2(10.0F, -4.48F, 10.0F, -10.0F);
                path.a.add(relativeCurve2);
                m1.f_2.h_2 reflectiveCurve = new m1.f_2.h_2(17.52F, 2.0F, 12.0F, 2.0F);
                path.a.add(reflectiveCurve);
                path.a();
                // Second contour traces a bar spanning x 11 to 13 and y 11 to 17.
                path.f(13.0F, 17.0F);
                path.c(-2.0F);
                m1.f_2.r_2 verticalLine = new m1.f_2.r_2(-6.0F);
                path.a.add(verticalLine);
                path.c(2.0F);
                m1.f_2.r_2 verticalLine2 = new m1.f_2.r_2(6.0F);
                path.a.add(verticalLine2);
                path.a();
                // Third contour traces a small square spanning x 11 to 13 and y 7 to 9, above the
                // bar.
                path.f(13.0F, 9.0F);
                path.c(-2.0F);
                path.d(11.0F, 7.0F);
                path.c(2.0F);
                m1.f_2.r_2 verticalLine3 = new m1.f_2.r_2(2.0F);
                path.a.add(verticalLine3);
                path.a();
                m1.c_2.a_2.c(builder, path.a, fill);
                icon = builder.d();
                ao.f_2.f = icon;
            }
            // The info icon's text uses the same string as the title.
            f2_2.b(icon, StringResources_androidKt.stringResource(com.garritia.selmetro.app.R.string.ixlalia_personalised_test, composer, 0), null, 0L,
                    composer, 0, 12);
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }

    public InfoIconComposable() {
        super(2);
    }
}
