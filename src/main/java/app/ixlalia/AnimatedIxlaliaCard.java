package app.ixlalia;

import app.ui.compose.i0_2;

import n0.e2_2;

import s0.l1_2;
import s0.y2_2;

import w1.y_2;

import y1.j$a;

import z1.f1_2;
import z1.f1_2$a;
import z1.i2_2;
import z1.q0_2;

import app.storage.LoginPreferences;
import app.dorvedex.IxlaliaPersonalisedState;
import app.torrador.IxlaliaPersonalisedDto;

/**
 * A card column with a close button and a web view showing the features HTML.
 */
public final class AnimatedIxlaliaCard extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final d1.i_2 modifier;
    public final LoginPreferences prefs;
    public final y2_2<IxlaliaPersonalisedState> ixlaliaState;
    public final l1_2<Boolean> visibleState;

    public AnimatedIxlaliaCard(d1.i_2 i_2Var, LoginPreferences loginPreferences, y2_2<IxlaliaPersonalisedState> y2_2Var, l1_2<Boolean> l1_2Var) {
        super(3);
        this.modifier = i_2Var;
        this.prefs = loginPreferences;
        this.ixlaliaState = y2_2Var;
        this.visibleState = l1_2Var;
    }

    @Override
    public final Object Z(Object o, Object o1, Object o2) {
        s0.g_2 composer = (s0.g_2) o1;
        String str;
        d1.i_2 cardModifier = b0.j.x(d1.i_2.a_2.a, a1.k_2.h(4294244092L), k0.f_2.a(5));
        d1.i_2 webViewModifier = this.modifier;
        LoginPreferences loginPreferences = this.prefs;
        y2_2<IxlaliaPersonalisedState> state = this.ixlaliaState;
        l1_2<Boolean> visible = this.visibleState;
        composer.t(-483455358);
        y_2 measurePolicy = e0.m_2.a(e0.c_2.c, d1.a_2.a_3.k, composer);
        composer.t(-1323940314);
        s2.b_2 density = (s2.b_2) composer.w(q0_2.e_4);
        s2.j layoutDirection = (s2.j) composer.w(q0_2.k_4);
        i2_2 viewConfiguration = (i2_2) composer.w(q0_2.o_3);
        j$a nodeFactory = y1.a_2.a_3.b_6;
        z0.a_2 content = a2.c_2.h(cardModifier);
        if (!(composer.k() instanceof s0.d_2)) {
            a4.a_2.a0();
            throw null;
        }
        composer.A();
        if (composer.g()) {
            composer.f(nodeFactory);
        } else {
            composer.m();
        }
        composer.B();
        i0_2.Q(composer, measurePolicy, y1.a_2.a_3.e_4);
        i0_2.Q(composer, density, y1.a_2.a_3.d_4);
        i0_2.Q(composer, layoutDirection, y1.a_2.a_3.f);
        content.Z(f5.l_2.f(composer, viewConfiguration, y1.a_2.a_3.g, composer), composer, 0);
        composer.t(2058660585);
        composer.t(-1163856341);
        f1_2$a scopeInstance = f1_2.a_5;
        e0.t_2 closeModifier = new e0.t_2();
        // close button: stores the features text and hides the card
        e2_2.a(new SaveIxlaliaInfoAction(loginPreferences, state, visible), closeModifier, false, null, IxlaliaComposables.closeButtonLambda, composer, 24576, 12);
        IxlaliaPersonalisedDto ixlaliaPersonalised = IxlaliaPersonalisedScreenKt.stateValue(state).ixlaliaPersonalised;
        String html;
        // A missing DTO or missing features gives empty HTML, so the web view is still created,
        // with blank content.
        if (ixlaliaPersonalised != null && (str = ixlaliaPersonalised.getIxlaliaFeatures()) != null) {
            html = pq.g_2.T0(str);
        } else {
            html = "";
        }
        d1.i_2 paddedModifier = ao.l_2.A0(webViewModifier, 4, 0.0F, 2);
        // The factory is cached in the composer and rebuilt only when html changes or nothing is
        // stored yet. Otherwise a new lambda would be made on every recomposition.
        composer.t(1157296644);
        boolean z3 = composer.I(html);
        Object factory = composer.u();
        if (z3 || factory == s0.g_2.a_2.a) {
            factory = new WebViewFactory(html);
            composer.n(factory);
        }
        composer.H();
        kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) factory;
        // Same caching rule for the updater, keyed on the same html.
        composer.t(1157296644);
        boolean z4 = composer.I(html);
        Object updater = composer.u();
        if (z4 || updater == s0.g_2.a_2.a) {
            updater = new WebViewUpdater(html);
            composer.n(updater);
        }
        composer.H();
        // Gets the cached factory and updater, with the horizontally padded modifier.
        t2.c_2.a(function1, paddedModifier, (kotlin.jvm.functions.Function1) updater, composer, 0, 0);
        composer.H();
        composer.H();
        composer.o();
        composer.H();
        composer.H();
        return kotlin.Unit.INSTANCE;
    }
}
