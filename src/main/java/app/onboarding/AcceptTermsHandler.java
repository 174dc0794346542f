package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

import n0.m3_2;

import s0.l1_2;

/**
 * Handles a tap on the terms checkbox and ignores the value it is given.
 */
public final class AcceptTermsHandler extends Lambda implements Function1<Boolean, Unit> {
    public final g1.i_2 focusManager;
    public final CoroutineScope scope;
    public final l1_2<Boolean> accepted;
    public final m3_2 sheetState;

    public AcceptTermsHandler(g1.i_2 focusManager2, CoroutineScope coroutineScope, l1_2<Boolean> snapshotState, m3_2 modalBottomSheetState) {
        super(1);
        this.focusManager = focusManager2;
        this.scope = coroutineScope;
        this.accepted = snapshotState;
        this.sheetState = modalBottomSheetState;
    }

    @Override
    public final Unit invoke(Boolean bool) {
        bool.booleanValue();
        this.focusManager.b(false);
        // If the terms are not yet accepted, the sheet is expanded so acceptance happens there. If
        // they are already accepted, a tap simply unchecks.
        if (!this.accepted.getValue().booleanValue()) {
            b0.j.F0(this.scope, null, null, new ExpandSheetCoroutine(this.sheetState, null), 3);
        } else {
            this.accepted.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
