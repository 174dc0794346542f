/*
 * Checkbox callback for the terms box. It first clears focus. If the terms are not yet accepted,
 * it opens the terms sheet on the captured scope and leaves the box unticked. If they are already
 * accepted, it unticks them. This handler never sets the flag to true.
 */
package app.onboarding;

import app.compose.LaunchBridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

import androidx.compose.material3.SheetState;

import androidx.compose.runtime.MutableState;

public final class AcceptTermsHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final androidx.compose.ui.focus.FocusManager focusManager;
    public final CoroutineScope scope;
    public final MutableState<Boolean> accepted;
    public final SheetState sheetState;

    public AcceptTermsHandler(androidx.compose.ui.focus.FocusManager focusManager2, CoroutineScope coroutineScope, MutableState<Boolean> snapshotState, SheetState modalBottomSheetState) {
        super(1);
        this.focusManager = focusManager2;
        this.scope = coroutineScope;
        this.accepted = snapshotState;
        this.sheetState = modalBottomSheetState;
    }

    @Override
    public final Unit invoke(Boolean bool) {
        // The new checkbox value is unboxed but not used; the branch depends only on the current
        // accepted state.
        bool.booleanValue();
        this.focusManager.clearFocus(false);
        if (!this.accepted.getValue().booleanValue()) {
            LaunchBridge.launch(this.scope, continuation -> new ExpandSheetCoroutine(this.sheetState).show(continuation));
        } else {
            this.accepted.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
