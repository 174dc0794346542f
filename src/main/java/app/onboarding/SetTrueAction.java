/*
 * No-argument callback that sets the captured boolean state to true, whatever its current value;
 * the builder screen remembers one and hands it to the terms sheet as its accept action.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.MutableState;

public final class SetTrueAction extends Lambda<Unit> implements Function0<Unit> {
    public final MutableState<Boolean> state;

    public SetTrueAction(MutableState<Boolean> snapshotState) {
        super(0);
        MutableState<Boolean> state2 = snapshotState;
        this.state = state2;
    }

    @Override
    public final Unit invoke() {
        this.state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
