package app.onboarding;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;

import app.ixlalia.ui.LabeledCheckboxKt;

import e0.j1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

import androidx.compose.material3.SheetState;

import androidx.compose.runtime.MutableState;

import y1.j$a;

import z1.i2_2;
import z1.q0_2;

/**
 * List item holding two labelled checkboxes. The previous-year-questions box writes straight to
 * checkedState. The terms box goes through AcceptTermsHandler and the bottom sheet, so acceptance
 * always passes through the terms text.
 */
public final class ScreenItemContent extends Lambda implements Function3<androidx.compose.foundation.lazy.LazyItemScope, Composer, Integer, Unit> {
    public final MutableState<Boolean> checkedState;
    public final MutableState<Boolean> acceptedState;
    public final androidx.compose.ui.focus.FocusManager focusManager;
    public final CoroutineScope scope;
    public final SheetState sheetState;

    public ScreenItemContent(MutableState<Boolean> snapshotState, MutableState<Boolean> snapshotState2, androidx.compose.ui.focus.FocusManager focusManager2, CoroutineScope coroutineScope, SheetState modalBottomSheetState) {
        super(3);
        this.checkedState = snapshotState;
        this.acceptedState = snapshotState2;
        this.focusManager = focusManager2;
        this.scope = coroutineScope;
        this.sheetState = modalBottomSheetState;
    }

    @Override
    public final Unit invoke(androidx.compose.foundation.lazy.LazyItemScope lazyItemScope, Composer groupComposer, Integer num) {
        androidx.compose.foundation.lazy.LazyItemScope item = lazyItemScope;
        Composer composer = groupComposer;
        int intValue = num.intValue();
        Intrinsics.checkNotNullParameter(item, "$this$item");
        if ((intValue & 81) != 16 || !composer.getSkipping()) {
            Modifier.Companion companion = Modifier.Companion;
            Modifier modifier = ao.f_2.P(androidx.compose.foundation.layout.SizeKt.fillMaxWidth(companion, 1.0F), -12);
            MutableState<Boolean> checked = this.checkedState;
            MutableState<Boolean> accepted = this.acceptedState;
            androidx.compose.ui.focus.FocusManager focusManager2 = this.focusManager;
            CoroutineScope scope2 = this.scope;
            SheetState sheetState2 = this.sheetState;
            composer.startReplaceableGroup(-483455358);
            w1.y_2 measurePolicy = e0.m_2.a(e0.c_2.c, d1.a_2.a_3.k, composer);
            composer.startReplaceableGroup(-1323940314);
            s2.b_2 density = (s2.b_2) composer.consume(q0_2.e_4);
            s2.j layoutDirection = (s2.j) composer.consume(q0_2.k_4);
            i2_2 viewConfiguration = (i2_2) composer.consume(q0_2.o_3);
            j$a nodeConstructor = y1.a_2.a_3.b_6;
            z0.a_2 materialized = a2.c_2.h(modifier);
            if (composer.getApplier() instanceof s0.d_2) {
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                composer.disableReusing();
                ao.i0_2.Q(composer, measurePolicy, y1.a_2.a_3.e_4);
                ao.i0_2.Q(composer, density, y1.a_2.a_3.d_4);
                ao.i0_2.Q(composer, layoutDirection, y1.a_2.a_3.f);
                e.e_2.e(0, materialized, f5.l_2.f(composer, viewConfiguration, y1.a_2.a_3.g, composer), composer, 2058660585, -1163856341);
                String stringResource = StringResources_androidKt.stringResource(com.garritia.selmetro.app.R.string.only_upsc_previous_year_questions, composer, 0);
                boolean booleanValue = checked.getValue().booleanValue();
                composer.startReplaceableGroup(1157296644);
                boolean checkedChanged = composer.changed(checked);
                Object remembered = composer.rememberedValue();
                // The setter is kept per checked state object, so recompositions reuse the same
                // callback until that object changes.
                if (checkedChanged || remembered == Composer.Companion.getEmpty()) {
                    remembered = new TermsCheckedSetter(checked);
                    composer.updateRememberedValue(remembered);
                }
                composer.endReplaceableGroup();
                LabeledCheckboxKt.LabeledCheckbox(null, stringResource, booleanValue, (Function1) remembered, composer, 0, 1);
                a4.a_2.i(j1_2.f(companion, 8), composer, 6);
                // The handler is built anew on every pass. Ticking this box never sets accepted to
                // true itself; that only happens through the sheet's accept action.
                LabeledCheckboxKt.LabeledCheckbox(null, StringResources_androidKt.stringResource(com.garritia.selmetro.app.R.string.i_accept_the_terms_and_conditions, composer, 0), accepted.getValue().booleanValue(), new AcceptTermsHandler(focusManager2, scope2, accepted, sheetState2), composer, 0, 1);
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                composer.endNode();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
            } else {
                a4.a_2.a0();
                throw null;
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
