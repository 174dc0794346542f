/*
 * Composable content for the outlined analysis button. Compose calls it with the button's
 * RowScope, the composer and the change flags. It draws one text label read from the shared
 * personalised state. AnimatedResultContent wraps it in a composable lambda and passes it to the
 * outlined button.
 */
package app.ixlalia;

import androidx.compose.runtime.State;
import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;

import app.torrador.IxlaliaPersonalisedDto;
import app.dorvedex.IxlaliaPersonalisedState;

import androidx.compose.foundation.layout.RowScope;

import app.compose.TextBridge;


/**
 * Label inside the analysis button. It prefers the button name from the DTO and falls back to the
 * ixlalia_analysis string.
 */
public final class AnalysisButtonLabel extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    /**
     * Shared personalised screen state, read through stateValue on every composition rather than
     * captured once.
     */
    public final State<IxlaliaPersonalisedState> state;

    public AnalysisButtonLabel(State<IxlaliaPersonalisedState> state) {
        super(3);
        this.state = state;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        String label;
        RowScope $this$OutlinedButton = (RowScope) o;
        Composer composer = (Composer) o1;
        int $dirty = ((Number) o2).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$OutlinedButton, "$this$OutlinedButton");
        // When the masked flags equal 16 and composer.getSkipping() returns true, composer.skipToGroupEnd() runs and no
        // label is emitted.
        if (($dirty & 0b01010001) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        // A missing DTO and a missing button name both lead to the ixlalia_analysis string
        // resource, so the text call always gets a non-null label.
        IxlaliaPersonalisedDto ixlaliaPersonalised = IxlaliaPersonalisedScreenKt.stateValue(this.state).ixlaliaPersonalised;
        String analysisButtonName = ixlaliaPersonalised != null ? ixlaliaPersonalised.getAnalysisButtonName() : null;
        if (analysisButtonName == null) {
            label = StringResources_androidKt.stringResource(com.garritia.selmetro.app.R.string.ixlalia_analysis, composer, 0);
        } else {
            label = analysisButtonName;
        }
        TextBridge.text(label, composer, 0);
        return kotlin.Unit.INSTANCE;
    }
}
