package app.ixlalia;

import app.ui.compose.i0_2;

import app.ui.loading.LoadingView;

import e0.j1_2;

import n0.f2_2;
import n0.y3_2;

import w1.y_2;

import y1.j$a;

import z1.f1_2;
import z1.f1_2$a;
import z1.i2_2;
import z1.q0_2;

/**
 * Holds composable lambdas built once when the class loads and reused by every caller.
 */
public final class IxlaliaComposables {

    public static z0.a_2 loadingLambda = a1.k_2.q(-1139732561, LoadingContent.INSTANCE, false);
    public static z0.a_2 closeButtonLambda = a1.k_2.q(-1253836782, CloseButtonContent.INSTANCE, false);
    public static z0.a_2 itemLambda = a1.k_2.q(820094975, LoadingItemContent.INSTANCE, false);

    public static final class LoadingContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
        public static final LoadingContent INSTANCE = new LoadingContent();

        @Override
        public final Object invoke(Object o, Object o1) {
            s0.g_2 composer = (s0.g_2) o;
            // The body is skipped only when the flags masked with 0xb equal 2 and composer.j() is
            // true. Otherwise the loading view is drawn.
            if ((((Number) o1).intValue() & 0xb) == 2 && composer.j()) {
                composer.D();
            } else {
                LoadingView.render(composer, 0);
            }
            return kotlin.Unit.INSTANCE;
        }

        public LoadingContent() {
            super(2);
        }
    }

    public static final class CloseButtonContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
        public static final CloseButtonContent INSTANCE = new CloseButtonContent();

        @Override
        public final Object invoke(Object o, Object o1) {
            s0.g_2 composer = (s0.g_2) o;
            if ((((Number) o1).intValue() & 0xb) == 2 && composer.j()) {
                composer.D();
            } else {
                // The close button label comes from R.string.close.
                f2_2.b(i0_2.B(), a1.k_2.K(com.garritia.selmetro.app.R.string.close, composer), null, 0L, composer, 0, 12);
            }
            return kotlin.Unit.INSTANCE;
        }

        public CloseButtonContent() {
            super(2);
        }
    }

    public static final class LoadingItemContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
        public static final LoadingItemContent INSTANCE = new LoadingItemContent();

        @Override
        public final Object Z(Object o, Object o1, Object o2) {
            s0.g_2 composer = (s0.g_2) o1;
            int changed = ((Number) o2).intValue();
            // In this three-argument form the flags come from the third argument, and the skip
            // test uses mask 0x51 against 16.
            if ((changed & 0x51) == 16 && composer.j()) {
                composer.D();
            } else {
                d1.i_2 modifier = j1_2.e(d1.i_2.a_2.a);
                d1.b_2 alignment = d1.a_2.a_3.d;
                // The H and o calls at the end close the t calls and A above in reverse order, so
                // keep them paired when editing.
                composer.t(733328855);
                y_2 measurePolicy = e0.g_2.c(alignment, false, composer);
                composer.t(-1323940314);
                s2.b_2 density = (s2.b_2) composer.w(q0_2.e_4);
                s2.j layoutDirection = (s2.j) composer.w(q0_2.k_4);
                i2_2 viewConfiguration = (i2_2) composer.w(q0_2.o_3);
                j$a nodeFactory = y1.a_2.a_3.b_6;
                z0.a_2 content = a2.c_2.h(modifier);
                // Precondition: composer.k() must be an s0.d_2. Otherwise the method ends by
                // throwing.
                if (!(composer.k() instanceof s0.d_2)) {
                    a4.a_2.a0();
                    throw null;
                }
                composer.A();
                // When g() is true, a new node comes from nodeFactory. Otherwise m() is called
                // instead.
                if (composer.g()) {
                    composer.f(nodeFactory);
                } else {
                    composer.m();
                }
                composer.B();
                // Measure policy, density and layout direction are set on the node before its
                // content runs.
                i0_2.Q(composer, measurePolicy, y1.a_2.a_3.e_4);
                i0_2.Q(composer, density, y1.a_2.a_3.d_4);
                i0_2.Q(composer, layoutDirection, y1.a_2.a_3.f);
                content.Z(f5.l_2.f(composer, viewConfiguration, y1.a_2.a_3.g, composer), composer, 0);
                composer.t(2058660585);
                composer.t(-2137368960);
                f1_2$a scopeInstance = f1_2.a_5;
                y3_2.a(new e0.f_2(alignment), 0L, 0.0F, composer, 0, 6);
                composer.H();
                composer.H();
                composer.o();
                composer.H();
                composer.H();
            }
            return kotlin.Unit.INSTANCE;
        }

        public LoadingItemContent() {
            super(3);
        }
    }
}
