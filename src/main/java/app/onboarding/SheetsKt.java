package app.onboarding;

import android.content.Context;
import android.text.Spanned;
import android.widget.TextView;

import b0.e1_2;
import b0.j2_2;

import e0.j1_2;
import e0.p0;

import n0.e2_2;
import n0.m3_2;

import s0.u0_2;
import s0.z1_2;

import y1.j$a;

import z1.i2_2;
import z1.q0_2;

public final class SheetsKt {

    /** Creates the TextView that renders the sheet's text. */
    public static final class TextViewFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        /**
         * One shared instance is enough because the factory holds no state.
         */
        public static final TextViewFactory instance = new TextViewFactory();

        public TextViewFactory() {
            super(1);
        }

        @Override
        public final Object invoke(Object obj) {
            Context context = (Context) obj;
            return new TextView(context);
        }
    }

    /**
     * Bottom sheet content: a close icon, the scrollable html text and an accept button.
     */
    public static final void acceptSheet(d1.i_2 modifier, final Spanned html, final m3_2 bottomState, final kotlin.jvm.functions.Function0<kotlin.Unit> onAccept, s0.g_2 composer, final int changed, final int defaults) {
        s0.h_2 composerStartRestartGroup = composer.i(-1518811894);
        d1.i_2 modifier3;
        // Bit 0 of defaults set means the caller gave no modifier, so d1.i_2.a_2.a is used in its
        // place.
        if ((defaults & 1) != 0) {
            modifier3 = d1.i_2.a_2.a;
        } else {
            modifier3 = modifier;
        }
        composerStartRestartGroup.t(773894976);
        composerStartRestartGroup.t(-492369756);
        // A scope holder is created only when b0() returns the s0.g_2.a_2.a marker. It is then
        // stored with G0, so later passes reuse the same holder and the same scope.
        Object objB0 = composerStartRestartGroup.b0();
        if (objB0 == s0.g_2.a_2.a) {
            vq.e_2 coroutineContext = u0_2.g(composerStartRestartGroup);
            s0.l0_2 scopeHolder = new s0.l0_2(coroutineContext);
            composerStartRestartGroup.G0(scopeHolder);
            objB0 = scopeHolder;
        }
        composerStartRestartGroup.R(false);
        final qq.d0_2 scope = ((s0.l0_2) objB0).a;
        composerStartRestartGroup.R(false);
        // The same 16 serves as the column padding and as the text padding below.
        float padding = 16;
        d1.i_2 columnModifier = ao.l_2.z0(modifier3, padding);
        d1.b_2.a_2 horizontalAlignment = d1.a_2.a_3.m;
        composerStartRestartGroup.t(-483455358);
        w1.y_2 measurePolicy = e0.m_2.a(e0.c_2.c, horizontalAlignment, composerStartRestartGroup);
        composerStartRestartGroup.t(-1323940314);
        s2.b_2 density = (s2.b_2) composerStartRestartGroup.w(q0_2.e_4);
        s2.j layoutDirection = (s2.j) composerStartRestartGroup.w(q0_2.k_4);
        i2_2 viewConfiguration = (i2_2) composerStartRestartGroup.w(q0_2.o_3);
        j$a constructor = y1.a_2.a_3.b_6;
        z0.a_2 skippableUpdate = a2.c_2.h(columnModifier);
        // The node can only be emitted when the composer's a is an s0.d_2. Otherwise a0() is
        // called and the method ends by throwing.
        if (!(composerStartRestartGroup.a instanceof s0.d_2)) {
            a4.a_2.a0();
            throw null;
        }
        composerStartRestartGroup.A();
        if (composerStartRestartGroup.J) {
            composerStartRestartGroup.f(constructor);
        } else {
            composerStartRestartGroup.m();
        }
        composerStartRestartGroup.x = false;
        ao.i0_2.Q(composerStartRestartGroup, measurePolicy, y1.a_2.a_3.e_4);
        ao.i0_2.Q(composerStartRestartGroup, density, y1.a_2.a_3.d_4);
        ao.i0_2.Q(composerStartRestartGroup, layoutDirection, y1.a_2.a_3.f);
        skippableUpdate.Z(e1_2.d(composerStartRestartGroup, viewConfiguration, y1.a_2.a_3.g, composerStartRestartGroup), composerStartRestartGroup, 0);
        composerStartRestartGroup.t(2058660585);
        composerStartRestartGroup.t(-1163856341);

        final class OnCloseClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public final Object invoke() {
                // The click runs on the remembered scope rather than on a scope built per click.
                b0.j.F0(scope, null, null, new ShowTermsSheetAgain(bottomState, null), 3);
                return kotlin.Unit.INSTANCE;
            }

            public OnCloseClick() {
                super(0);
            }
        }
        e2_2.a(new OnCloseClick(), null, false, null, ComposableSingletons$SheetsKt.closeIcon, composerStartRestartGroup, 24576, 14);
        d1.i_2.a_2 modifierCompanion = d1.i_2.a_2.a;
        float spacing = 8;
        a4.a_2.i(j1_2.f(modifierCompanion, spacing), composerStartRestartGroup, 6);
        d1.i_2 textWidthModifier = j1_2.e(modifierCompanion);
        if (!(1.0F > 0.0)) {
            throw new IllegalArgumentException("invalid weight 1.0; must be greater than zero");
        }
        d1.i_2 textModifier = j2_2.d(ao.l_2.A0(textWidthModifier.d0(new p0(true)), padding, 0.0F, 2), j2_2.c(composerStartRestartGroup));

        final class UpdateHtml extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public final Object invoke(Object obj) {
                TextView view = (TextView) obj;
                // Puts the captured html into the TextView that TextViewFactory created.
                view.setText(html);
                return kotlin.Unit.INSTANCE;
            }

            public UpdateHtml() {
                super(1);
            }
        }
        t2.c_2.a(TextViewFactory.instance, textModifier, new UpdateHtml(), composerStartRestartGroup, 6, 0);
        a4.a_2.i(j1_2.f(modifierCompanion, spacing), composerStartRestartGroup, 6);
        d1.i_2 buttonModifier = j1_2.e(modifierCompanion);

        final class OnAcceptClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public final Object invoke() {
                // The caller's onAccept runs first and synchronously. DismissTermsSheet is started
                // on scope only after it returns.
                onAccept.invoke();
                b0.j.F0(scope, null, null, new DismissTermsSheet(bottomState, null), 3);
                return kotlin.Unit.INSTANCE;
            }

            public OnAcceptClick() {
                super(0);
            }
        }
        n0.l_2.a(new OnAcceptClick(), buttonModifier, false, null, null, null, null, null, null, ComposableSingletons$SheetsKt.acceptLabel, composerStartRestartGroup, 805306416, 508);
        id.h_2.f(composerStartRestartGroup, false, false, true, false);
        composerStartRestartGroup.R(false);
        // When U() returns a scope, its d gets a lambda that calls acceptSheet again with the same
        // arguments. On each such call, changed | 1 sets the low bit.
        z1_2 scopeUpdate = composerStartRestartGroup.U();
        if (scopeUpdate != null) {
            final d1.i_2 restartModifier = modifier3;

            final class RestartAcceptSheet extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    s0.g_2 restartComposer = (s0.g_2) obj;
                    SheetsKt.acceptSheet(restartModifier, html, bottomState, onAccept, restartComposer, changed | 1, defaults);
                    return kotlin.Unit.INSTANCE;
                }

                public RestartAcceptSheet() {
                    super(2);
                }
            }
            scopeUpdate.d = new RestartAcceptSheet();
        }
    }
}
