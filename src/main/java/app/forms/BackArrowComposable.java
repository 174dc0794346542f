package app.forms;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;

import com.garritia.selmetro.app.R;

import i1.m0_2;
import n0.f2_2;

public final class BackArrowComposable extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2
{
    public static final BackArrowComposable instance = new BackArrowComposable();

    @Override
    public final Object invoke(Object arg1, Object arg2)
    {
        Composer g = (Composer) arg1;
        int changed = ((Number) arg2).intValue();
        // Drawing happens unless changed masked with 0xB equals 2 and g.getSkipping() returns true; in that
        // case only g.skipToGroupEnd() runs.
        if (((changed & 0xB) != 0x2) || (!g.getSkipping()))
        {
            m1.c_2 icon = ao.l_2.d;
            // The vector is built on first use and stored in ao.l_2.d, so later calls reuse the
            // same icon.
            if (icon == null)
            {
                m1.c_2.a_2 builder = new m1.c_2.a_2("Rounded.ArrowBack");
                int fillType = m1.n_2.a;
                m0_2 fill = new m0_2(i1.t_2.b_6);
                m1.d_2 pathBuilder = new m1.d_2();

                pathBuilder.f(19.0F, 11.0F);
                pathBuilder.a.add(new m1.f_2.d_2(7.83F));
                pathBuilder.e(4.88F, -4.88F);
                pathBuilder.b(0.39F, -0.39F, 0.39F, -1.03F, 0.0F, -1.42F);
                pathBuilder.b(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
                pathBuilder.e(-6.59F, 6.59F);
                pathBuilder.b(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
                pathBuilder.e(6.59F, 6.59F);
                pathBuilder.b(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                pathBuilder.b(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
                pathBuilder.d(7.83F, 13.0F);
                pathBuilder.a.add(new m1.f_2.d_2(19.0F));
                pathBuilder.b(0.55F, 0.0F, 1.0F, -0.45f, 1.0f, -1.0f);
                pathBuilder.a.add(new m1.f_2.p_2(-0.45f, -1.0f, -1.0f, -1.0f));
                pathBuilder.a();

                // The path is added to the builder before d() builds the icon.
                m1.c_2.a_2.c(builder, pathBuilder.a, fill);


                icon = builder.d();
                ao.l_2.d = icon;
            }

            // The content description comes from the back string resource.
            f2_2.b(icon, StringResources_androidKt.stringResource(R.string.back, g, 0), null, 0L, g, 0, 12);
        }
        else
        {
            g.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }

    public BackArrowComposable()
    {
        super(2);
    }
}
