package app.ixlalia.ui;

import app.ui.compose.i0_2;

import b0.e1_2;

import n0.f2_2;
import n0.k4_2;
import n0.l4_2;
import n0.n6_2;
import n0.r6_2;
import n0.s6_2;

import s0.d0_2;
import s0.d0_2$b;
import s0.z1_2;

import y1.j$a;

import z1.f1_2;
import z1.f1_2$a;
import z1.i2_2;
import z1.q0_2;

public final class TextDialogKt {
    /**
     * changed packs text in 14 and onDismiss in 112. A zero group is filled from the composer
     * check with 4 or 2 for text and 32 or 16 for onDismiss.
     */
    public static final void TextDialog(String text, kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss, s0.g_2 composer, int changed) {
        int dirty;
        d0_2$b sourceMarker = d0_2.a_5;
        s0.h_2 restartComposer = composer.i(-1790295396);
        if ((changed & 14) == 0) {
            dirty = changed | (restartComposer.I(text) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            dirty |= restartComposer.I(onDismiss) ? 32 : 16;
        }
        // 18 = 2 | 16. The mask 91 also covers bit 0, which the restart sets through changed | 1,
        // so that call always draws.
        if ((dirty & 91) == 18 && restartComposer.j()) {
            restartComposer.D();
        } else {
            d1.i_2.a_2 modifierCompanion = d1.i_2.a_2.a;
            d1.i_2 boxModifier = ao.l_2.z0(
                    b0.j.x(modifierCompanion, a1.k_2.h(4294244088L), ((k4_2) restartComposer.w(l4_2.a_5)).a), 4);
            restartComposer.t(733328855);
            w1.y_2 measurePolicy = e0.g_2.c(d1.a_2.a_3.a, false, restartComposer);
            restartComposer.t(-1323940314);
            s2.b_2 density = (s2.b_2) restartComposer.w(q0_2.e_4);
            s2.j layoutDirection = (s2.j) restartComposer.w(q0_2.k_4);
            i2_2 viewConfiguration = (i2_2) restartComposer.w(q0_2.o_3);
            j$a nodeFactory = y1.a_2.a_3.b_6;
            z0.a_2 materializer = a2.c_2.h(boxModifier);
            if (!(restartComposer.a instanceof s0.d_2)) {
                a4.a_2.a0();
                throw null;
            }
            restartComposer.A();
            if (restartComposer.J) {
                restartComposer.f(nodeFactory);
            } else {
                restartComposer.m();
            }
            restartComposer.x = false;
            i0_2.Q(restartComposer, measurePolicy, y1.a_2.a_3.e_4);
            i0_2.Q(restartComposer, density, y1.a_2.a_3.d_4);
            i0_2.Q(restartComposer, layoutDirection, y1.a_2.a_3.f);
            d1.c_2.e(0, materializer, e1_2.d(restartComposer, viewConfiguration, y1.a_2.a_3.g, restartComposer),
                    restartComposer, 2058660585, -2137368960);
            // (dirty & 14) | 48 keeps text's group in the first slot because text is the first
            // argument of this call.
            n6_2.b(text, ao.l_2.B0(modifierCompanion, 0.0F, 0.0F, 26, 0.0F, 11), 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, null, ((r6_2) restartComposer.w(s6_2.a_5)).j, restartComposer,
                    (dirty & 14) | 48, 0, 32764);
            d1.b_2 closeAlignment = d1.a_2.a_3.e;
            f1_2$a inspectorMarker = f1_2.a_5;
            e0.f_2 alignModifier = new e0.f_2(closeAlignment);
            // The dismiss wrapper is reused across passes and rebuilt only when onDismiss changed
            // or the stored value is s0.g_2.a_2.a. R(false) below closes the group opened here.
            restartComposer.t(1157296644);
            boolean dismissChanged = restartComposer.I(onDismiss);
            Object dismissAction = restartComposer.b0();
            if (dismissChanged || dismissAction == s0.g_2.a_2.a) {
                final class DismissAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                    @Override
                    public final Object invoke() {
                        onDismiss.invoke();
                        return kotlin.Unit.INSTANCE;
                    }

                    public DismissAction() {
                        super(0);
                    }
                }
                dismissAction = new DismissAction();
                restartComposer.G0(dismissAction);
            }
            restartComposer.R(false);
            d1.i_2 closeModifier = b0.n_2.d(alignModifier, (kotlin.jvm.functions.Function0) dismissAction);
            // (dirty << 3) & 112 moves text's group to the second slot, matching text as the
            // second argument of this call.
            f2_2.b(ao.f_2.c0(com.garritia.selmetro.app.R.drawable.v_close, restartComposer), text, closeModifier,
                    a1.k_2.h(4280558628L), restartComposer, (dirty << 3) & 112 | 3072, 0);
            id.h_2.f(restartComposer, false, false, true, false);
            restartComposer.R(false);
        }
        z1_2 scope = restartComposer.U();
        if (scope != null) {
            // Re-runs this composable when its scope is invalidated
            final class TextDialogRestart extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    s0.g_2 innerComposer = (s0.g_2) obj;
                    TextDialogKt.TextDialog(text, onDismiss, innerComposer, changed | 1);
                    return kotlin.Unit.INSTANCE;
                }

                public TextDialogRestart() {
                    super(2);
                }
            }
            scope.d = new TextDialogRestart();
        }
    }
}
