package app.onboarding;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

import app.compose.LaunchBridge;

import android.content.Context;
import android.text.Spanned;
import android.widget.TextView;

import b0.e1_2;
import b0.j2_2;

import e0.j1_2;
import e0.p0;

import n0.e2_2;
import androidx.compose.material3.SheetState;

import s0.u0_2;
import androidx.compose.runtime.ScopeUpdateScope;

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
    public static final void acceptSheet(Modifier modifier, final Spanned html, final SheetState bottomState, final kotlin.jvm.functions.Function0<kotlin.Unit> onAccept, Composer composer, final int changed, final int defaults) {
        Composer composerStartRestartGroup = composer.startRestartGroup(-1518811894);
        Modifier modifier3;
        // Bit 0 of defaults set means the caller gave no modifier, so Modifier.Companion is used in its
        // place.
        if ((defaults & 1) != 0) {
            modifier3 = Modifier.Companion;
        } else {
            modifier3 = modifier;
        }
        composerStartRestartGroup.startReplaceableGroup(773894976);
        composerStartRestartGroup.startReplaceableGroup(-492369756);
        // A scope holder is created only when b0() returns the Composer.Companion.getEmpty() marker. It is then
        // stored with G0, so later passes reuse the same holder and the same scope.
        Object objB0 = composerStartRestartGroup.rememberedValue();
        if (objB0 == Composer.Companion.getEmpty()) {
            vq.e_2 coroutineContext = u0_2.g(composerStartRestartGroup);
            s0.l0_2 scopeHolder = new s0.l0_2(coroutineContext);
            composerStartRestartGroup.updateRememberedValue(scopeHolder);
            objB0 = scopeHolder;
        }
        composerStartRestartGroup.endReplaceableGroup();
        final kotlinx.coroutines.CoroutineScope scope = ((s0.l0_2) objB0).a;
        composerStartRestartGroup.endReplaceableGroup();
        // The same 16 serves as the column padding and as the text padding below.
        float padding = 16;
        Modifier columnModifier = ao.l_2.z0(modifier3, padding);
        d1.b_2.a_2 horizontalAlignment = d1.a_2.a_3.m;
        composerStartRestartGroup.startReplaceableGroup(-483455358);
        w1.y_2 measurePolicy = e0.m_2.a(e0.c_2.c, horizontalAlignment, composerStartRestartGroup);
        composerStartRestartGroup.startReplaceableGroup(-1323940314);
        s2.b_2 density = (s2.b_2) composerStartRestartGroup.consume(q0_2.e_4);
        s2.j layoutDirection = (s2.j) composerStartRestartGroup.consume(q0_2.k_4);
        i2_2 viewConfiguration = (i2_2) composerStartRestartGroup.consume(q0_2.o_3);
        j$a constructor = y1.a_2.a_3.b_6;
        z0.a_2 skippableUpdate = a2.c_2.h(columnModifier);
        // The node can only be emitted when the composer's a is an s0.d_2. Otherwise a0() is
        // called and the method ends by throwing.
        if (!(composerStartRestartGroup.a instanceof s0.d_2)) {
            a4.a_2.a0();
            throw null;
        }
        composerStartRestartGroup.startReusableNode();
        if (composerStartRestartGroup.J) {
            composerStartRestartGroup.createNode(constructor);
        } else {
            composerStartRestartGroup.useNode();
        }
        composerStartRestartGroup.x = false;
        ao.i0_2.Q(composerStartRestartGroup, measurePolicy, y1.a_2.a_3.e_4);
        ao.i0_2.Q(composerStartRestartGroup, density, y1.a_2.a_3.d_4);
        ao.i0_2.Q(composerStartRestartGroup, layoutDirection, y1.a_2.a_3.f);
        skippableUpdate.Z(e1_2.d(composerStartRestartGroup, viewConfiguration, y1.a_2.a_3.g, composerStartRestartGroup), composerStartRestartGroup, 0);
        composerStartRestartGroup.startReplaceableGroup(2058660585);
        composerStartRestartGroup.startReplaceableGroup(-1163856341);

        final class OnCloseClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public final Object invoke() {
                // The click runs on the remembered scope rather than on a scope built per click.
                LaunchBridge.launch(scope, continuation -> new ShowTermsSheetAgain(bottomState).show(continuation));
                return kotlin.Unit.INSTANCE;
            }

            public OnCloseClick() {
                super(0);
            }
        }
        e2_2.a(new OnCloseClick(), null, false, null, ComposableSingletons$SheetsKt.closeIcon, composerStartRestartGroup, 24576, 14);
        Modifier.Companion modifierCompanion = Modifier.Companion;
        float spacing = 8;
        a4.a_2.i(j1_2.f(modifierCompanion, spacing), composerStartRestartGroup, 6);
        Modifier textWidthModifier = androidx.compose.foundation.layout.SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
        if (!(1.0F > 0.0)) {
            throw new IllegalArgumentException("invalid weight 1.0; must be greater than zero");
        }
        Modifier textModifier = j2_2.d(ao.l_2.A0(textWidthModifier.d0(new p0(true)), padding, 0.0F, 2), j2_2.c(composerStartRestartGroup));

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
        Modifier buttonModifier = androidx.compose.foundation.layout.SizeKt.fillMaxWidth(modifierCompanion, 1.0F);

        final class OnAcceptClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public final Object invoke() {
                // The caller's onAccept runs first and synchronously. DismissTermsSheet is started
                // on scope only after it returns.
                onAccept.invoke();
                LaunchBridge.launch(scope, continuation -> new DismissTermsSheet(bottomState).hide(continuation));
                return kotlin.Unit.INSTANCE;
            }

            public OnAcceptClick() {
                super(0);
            }
        }
        n0.l_2.a(new OnAcceptClick(), buttonModifier, false, null, null, null, null, null, null, ComposableSingletons$SheetsKt.acceptLabel, composerStartRestartGroup, 805306416, 508);
        id.h_2.f(composerStartRestartGroup, false, false, true, false);
        composerStartRestartGroup.endReplaceableGroup();
        // When U() returns a scope, its d gets a lambda that calls acceptSheet again with the same
        // arguments. On each such call, changed | 1 sets the low bit.
        ScopeUpdateScope scopeUpdate = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdate != null) {
            final Modifier restartModifier = modifier3;

            final class RestartAcceptSheet extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    Composer restartComposer = (Composer) obj;
                    SheetsKt.acceptSheet(restartModifier, html, bottomState, onAccept, restartComposer, changed | 1, defaults);
                    return kotlin.Unit.INSTANCE;
                }

                public RestartAcceptSheet() {
                    super(2);
                }
            }
            scopeUpdate.updateScope(new RestartAcceptSheet());
        }
    }
}
