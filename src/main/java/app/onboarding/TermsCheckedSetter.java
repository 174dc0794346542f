/*
 * Checkbox callback that writes the new checked value straight into the captured state, so the box
 * shows what was clicked. ScreenItemContent uses it for the first checkbox; the terms box uses
 * AcceptTermsHandler instead.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.MutableState;

public final class TermsCheckedSetter extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final MutableState<Boolean> accepted;

    public TermsCheckedSetter(MutableState<Boolean> snapshotState) {
        super(1);
        MutableState<Boolean> accepted = snapshotState;
        this.accepted = accepted;
    }

    @Override
    public final Unit invoke(Boolean bool) {
        boolean it = bool.booleanValue();
        accepted.setValue(Boolean.valueOf(it));
        return Unit.INSTANCE;
    }
}
