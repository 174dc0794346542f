package app.onboarding;

import app.ixlalia.ui.LabeledCheckboxKt;

import e0.j1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

import n0.m3_2;

import s0.l1_2;

import y1.j$a;

import z1.i2_2;
import z1.q0_2;

/**
 * List item holding two labelled checkboxes. The previous-year-questions box writes straight to
 * checkedState. The terms box goes through AcceptTermsHandler and the bottom sheet, so acceptance
 * always passes through the terms text.
 */
public final class ScreenItemContent extends Lambda implements Function3<f0.d_2, s0.g_2, Integer, Unit> {
    public final l1_2<Boolean> checkedState;
    public final l1_2<Boolean> acceptedState;
    public final g1.i_2 focusManager;
    public final CoroutineScope scope;
    public final m3_2 sheetState;

    public ScreenItemContent(l1_2<Boolean> snapshotState, l1_2<Boolean> snapshotState2, g1.i_2 focusManager2, CoroutineScope coroutineScope, m3_2 modalBottomSheetState) {
        super(3);
        this.checkedState = snapshotState;
        this.acceptedState = snapshotState2;
        this.focusManager = focusManager2;
        this.scope = coroutineScope;
        this.sheetState = modalBottomSheetState;
    }

    @Override
    public final Unit invoke(f0.d_2 lazyItemScope, s0.g_2 groupComposer, Integer num) {
        f0.d_2 item = lazyItemScope;
        s0.g_2 composer = groupComposer;
        int intValue = num.intValue();
        Intrinsics.checkNotNullParameter(item, "$this$item");
        if ((intValue & 81) != 16 || !composer.j()) {
            d1.i_2.a_2 companion = d1.i_2.a_2.a;
            d1.i_2 modifier = ao.f_2.P(j1_2.e(companion), -12);
            l1_2<Boolean> checked = this.checkedState;
            l1_2<Boolean> accepted = this.acceptedState;
            g1.i_2 focusManager2 = this.focusManager;
            CoroutineScope scope2 = this.scope;
            m3_2 sheetState2 = this.sheetState;
            composer.t(-483455358);
            w1.y_2 measurePolicy = e0.m_2.a(e0.c_2.c, d1.a_2.a_3.k, composer);
            composer.t(-1323940314);
            s2.b_2 density = (s2.b_2) composer.w(q0_2.e_4);
            s2.j layoutDirection = (s2.j) composer.w(q0_2.k_4);
            i2_2 viewConfiguration = (i2_2) composer.w(q0_2.o_3);
            j$a nodeConstructor = y1.a_2.a_3.b_6;
            z0.a_2 materialized = a2.c_2.h(modifier);
            if (composer.k() instanceof s0.d_2) {
                composer.A();
                if (composer.g()) {
                    composer.f(nodeConstructor);
                } else {
                    composer.m();
                }
                composer.B();
                ao.i0_2.Q(composer, measurePolicy, y1.a_2.a_3.e_4);
                ao.i0_2.Q(composer, density, y1.a_2.a_3.d_4);
                ao.i0_2.Q(composer, layoutDirection, y1.a_2.a_3.f);
                e.e_2.e(0, materialized, f5.l_2.f(composer, viewConfiguration, y1.a_2.a_3.g, composer), composer, 2058660585, -1163856341);
                String stringResource = a1.k_2.K(com.garritia.selmetro.app.R.string.only_upsc_previous_year_questions, composer);
                boolean booleanValue = checked.getValue().booleanValue();
                composer.t(1157296644);
                boolean checkedChanged = composer.I(checked);
                Object remembered = composer.u();
                // The setter is kept per checked state object, so recompositions reuse the same
                // callback until that object changes.
                if (checkedChanged || remembered == s0.g_2.a_2.a) {
                    remembered = new TermsCheckedSetter(checked);
                    composer.n(remembered);
                }
                composer.H();
                LabeledCheckboxKt.LabeledCheckbox(null, stringResource, booleanValue, (Function1) remembered, composer, 0, 1);
                a4.a_2.i(j1_2.f(companion, 8), composer, 6);
                // The handler is built anew on every pass. Ticking this box never sets accepted to
                // true itself; that only happens through the sheet's accept action.
                LabeledCheckboxKt.LabeledCheckbox(null, a1.k_2.K(com.garritia.selmetro.app.R.string.i_accept_the_terms_and_conditions, composer), accepted.getValue().booleanValue(), new AcceptTermsHandler(focusManager2, scope2, accepted, sheetState2), composer, 0, 1);
                composer.H();
                composer.H();
                composer.o();
                composer.H();
                composer.H();
            } else {
                a4.a_2.a0();
                throw null;
            }
        } else {
            composer.D();
        }
        return Unit.INSTANCE;
    }
}
