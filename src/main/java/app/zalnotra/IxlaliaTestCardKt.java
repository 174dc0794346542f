package app.zalnotra;

import a1.k_2;

import app.ui.compose.f_2;
import app.ui.compose.i0_2;
import app.ui.compose.l_2;
import app.ui.compose.m_2;
import app.ui.compose.o_2;

import b0.e1_2;
import b0.f1_2;

import d1.b_2;
import d1.i_2;

import e0.c1_2;
import e0.c_2;
import e0.c_2$i;
import e0.e_2;
import e0.j1_2;
import e0.w0_2;

import f2.v_2;

import m1.q_2;
import m1.s_2;

import n0.n6_2;
import n0.r6_2;
import n0.s6_2;

import kotlin.Unit;

import s0.d0_2;
import s0.d0_2$b;
import s0.d_2;
import s0.g_2;
import s0.h_2;
import s0.z1_2;

import s2.j;

import w1.d_2$a_2$a;
import w1.y_2;

import y1.j$a;

import z1.i2_2;
import z1.q0_2;

import kotlin.jvm.functions.Function2;

/**
 * Compose card for the Ixlalia personalised test: image, title and a button
 * for users not registered for Ixlalia.
 */
public final class IxlaliaTestCardKt {

    /**
     * Card body in the Compose calling form. changed packs three bits per parameter (modifier
     * 0x0e, title 0x70, btnText 0x380, callback 0x1c00), and bit 0 forces a rerun. defaults holds
     * one bit per parameter whose default applies. title, btnText and the callback must not be
     * null.
     */
    public static final void ixlaliaTestCard(
            i_2 modifier,
            String title,
            String btnText,
            kotlin.jvm.functions.Function0<Unit> onIxlaliaNotRegisteredClick,
            g_2 composer,
            int changed,
            int defaults
    ) {
        int changedCopy = changed;
        m_2.f(title, "title");
        m_2.f(btnText, "btnText");
        m_2.f(onIxlaliaNotRegisteredClick, "onIxlaliaNotRegisteredClick");
        d0_2$b marker = d0_2.a_5;
        h_2 content = composer.i(-1065353139);
        int modifierDefault = defaults & 1;
        i_2 modifierCopy;
        // Change-tracking bits for each parameter
        if (modifierDefault != 0) {
            // A defaulted parameter gets its field set to 6 (both bits), so it never reads as
            // unchanged. The same pattern gives 0x30, 0x180 and 0xc00 below.
            changedCopy = changed | 6;
            modifierCopy = modifier;
        } else if ((changed & 0xe) == 0) {
            modifierCopy = modifier;
            // The value is checked here only when the caller left its field at 0. The result is 4
            // if content.I returns true, otherwise 2.
            changedCopy = (content.I(modifier) ? 4 : 2) | changed;
        } else {
            modifierCopy = modifier;
        }
        if ((defaults & 2) != 0) {
            changedCopy |= 0x30;
        } else if ((changed & 0x70) == 0) {
            changedCopy |= content.I(title) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            changedCopy |= 0x180;
        } else if ((changed & 0x380) == 0) {
            changedCopy |= content.I(btnText) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            changedCopy |= 0xc00;
        } else if ((changed & 0x1c00) == 0) {
            changedCopy |= content.I(onIxlaliaNotRegisteredClick) ? 2048 : 1024;
        }
        // 0x16db covers all four fields plus bit 0. 1170 is 0x492, meaning every field equals 2
        // and bit 0 is clear; only that combination can skip the body.
        if ((changedCopy & 0x16db) == 1170 && content.j()) {
            content.D();
        } else {
            if (modifierDefault != 0) {
                // The default modifier is substituted only on this path, so Restart captures the
                // resolved value.
                modifierCopy = i_2.a_2.a;
            }
            i_2 sizedModifier = j1_2.d(modifierCopy);
            // The same 32 serves as the outer padding and as the vertical gap between image, title
            // and button.
            float spacing = 32;
            i_2 paddedModifier = l_2.z0(sizedModifier, spacing);
            c_2$i arrangement = c_2.a;
            c_2.h_2 spacedBy = new c_2.h_2(spacing, false, new e_2());
            b_2.a_2 columnAlignment = d1.a_2.a_3.l;
            content.t(-483455358);
            y_2 measurePolicy = e0.m_2.a(spacedBy, columnAlignment, content);
            content.t(-1323940314);
            s2.b_2 density = (s2.b_2) content.w(q0_2.e_4);
            j layoutDirection = (j) content.w(q0_2.k_4);
            i2_2 viewConfiguration = (i2_2) content.w(q0_2.o_3);
            y1.a_2.j0.getClass();
            j$a constructor = y1.a_2.a_3.b_6;
            z0.a_2 materializer = a2.c_2.h(paddedModifier);
            if (!(content.a instanceof d_2)) {
                a4.a_2.a0();
                throw null;
            }
            content.A();
            if (content.J) {
                content.f(constructor);
            } else {
                content.m();
            }
            content.x = false;
            i0_2.Q(content, measurePolicy, y1.a_2.a_3.e_4);
            i0_2.Q(content, density, y1.a_2.a_3.d_4);
            i0_2.Q(content, layoutDirection, y1.a_2.a_3.f);
            d1.c_2.e(0, materializer, e1_2.d(content, viewConfiguration, y1.a_2.a_3.g, content), content, 2058660585, -1163856341);
            m1.c_2 imageVector = f_2.c0(com.garritia.selmetro.app.R.drawable.ixlalia, content);
            String contentDescription = k_2.K(com.garritia.selmetro.app.R.string.ixlalia_personalised_test, content);
            m_2.f(imageVector, "imageVector");
            content.t(1595907091);
            i_2.a_2 mod1 = i_2.a_2.a;
            b_2 alignment = d1.a_2.a_3.d;
            d_2$a_2$a scope = w1.d_2.a_2.a;

            q_2 painter = s_2.b(imageVector, content);
            int finalChanged = changedCopy;

            f1_2.a(painter, contentDescription, mod1, alignment, scope, 1.0F, null, content, 8, 0);

            com.garritia.selmetro.app.R(false);
            v_2 style = ((r6_2) content.w(s6_2.a_5)).k;
            // finalChanged >> 3 & 0xe moves the title field into the first slot of the text call,
            // so the title's change state is forwarded.
            n6_2.b(title, null, 0L, 0L, null, null, null, 0L, null, new p2.c_2(3), 0L, 0, false, 0, null, style, content,
                    finalChanged >> 3 & 0xe, 0, 32254);

            i_2 mod2 = j1_2.e(mod1);
            float padding = 16;
            // 16 on all four sides of the button content.
            w0_2 contentPadding = new w0_2(padding, padding, padding, padding);

            // Button label content
            final class ButtonLabel extends o_2 implements kotlin.jvm.functions.Function3 {
                @Override
                public final Object Z(Object receiver, Object composerArg, Object changedArg) {
                    c1_2 rowScope = (c1_2) receiver;
                    g_2 innerComposer = (g_2) composerArg;
                    int intValue = ((Number) changedArg).intValue();
                    m_2.f(rowScope, "$this$Button");
                    // 0x51 masks bits 0, 4 and 6. Only the value 16 (bit 4 alone) lets the label
                    // take the skip path.
                    if ((intValue & 0x51) == 16 && innerComposer.j()) {
                        innerComposer.D();
                    } else {
                        // finalChanged >> 6 & 0xe forwards the btnText field in the same way.
                        n6_2.b(btnText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, innerComposer,
                                finalChanged >> 6 & 0xe, 0, 65534);
                    }
                    return Unit.INSTANCE;
                }

                public ButtonLabel() {
                    super(3);
                }
            }

            // finalChanged >> 9 & 0xe forwards the callback field. 0x36000030 adds fixed flags for
            // the other arguments, and the button shape has corner radius 8.
            n0.l_2.a(
                    onIxlaliaNotRegisteredClick,
                    mod2,
                    false,
                    null,
                    null,
                    k0.f_2.a(8),
                    null,
                    null,
                    contentPadding,
                    k_2.p(content, -1933018201, new ButtonLabel()),
                    content,
                    finalChanged >> 9 & 0xe | 0x36000030,
                    220
            );

            id.h_2.f(content, false, false, true, false);

            com.garritia.selmetro.app.R(false);
        }
        z1_2 endRestartGroupCopy = content.U();
        if (endRestartGroupCopy != null) {
            i_2 capturedModifier = modifierCopy;

            // Recomposes the card with the same arguments
            final class Restart extends o_2 implements Function2 {
                @Override
                public final Object invoke(Object composerArg, Object changedArg) {
                    g_2 restartComposer = (g_2) composerArg;
                    ((Number) changedArg).intValue();
                    // changed | 1 sets bit 0, which lies inside 0x16db but is clear in 1170. A
                    // rerun therefore never takes the skip path.
                    IxlaliaTestCardKt.ixlaliaTestCard(capturedModifier, title, btnText, onIxlaliaNotRegisteredClick, restartComposer,
                            changed | 1, defaults);
                    return Unit.INSTANCE;
                }

                public Restart() {
                    super(2);
                }
            }

            endRestartGroupCopy.d = new Restart();
        }
    }
}
