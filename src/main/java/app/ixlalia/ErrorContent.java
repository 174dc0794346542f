package app.ixlalia;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import app.compose.TextBridge;
import app.dorvedex.IxlaliaPersonalisedState;

/**
 * Error content of the personalised screen: the fetch error message, inside the scaffold's
 * padding.
 */
public final class ErrorContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final PaddingValues paddingValues;
    public final State<IxlaliaPersonalisedState> state;

    public ErrorContent(PaddingValues paddingValues, State<IxlaliaPersonalisedState> state) {
        super(2);
        this.paddingValues = paddingValues;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        if ((((Number) o1).intValue() & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String error = IxlaliaPersonalisedScreenKt.stateValue(this.state).ixlaliaInfoFetchError;
            TextBridge.errorText(error != null ? error : "", PaddingKt.padding(Modifier.Companion, this.paddingValues), composer, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
