/*
 * Composes the text label of the personalised test button, reading the shared state each time it
 * runs.
 */
package app.ixlalia;

import androidx.compose.runtime.State;
import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;

import app.compose.TextBridge;


import app.dorvedex.IxlaliaPersonalisedState;
import app.torrador.IxlaliaPersonalisedDto;

public final class IxlaliaButton extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final State<IxlaliaPersonalisedState> ixlaliaState;

    public IxlaliaButton(State<IxlaliaPersonalisedState> y2_2Var) {
        super(3);
        this.ixlaliaState = y2_2Var;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        Composer composer = (Composer) o1;
        int changed = ((Number) o2).intValue();
        // Only the composer and the third argument's change flags are read. When the flags masked
        // with 0x51 equal 16 and the composer can skip, the label is left as composed before.
        if ((changed & 0x51) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The label comes from the DTO's testButtonName. A missing DTO or missing name falls
            // back to R.string.create_your_ixlalia_test, so the text is never null.
            IxlaliaPersonalisedDto ixlaliaPersonalised = IxlaliaPersonalisedScreenKt.stateValue(this.ixlaliaState).ixlaliaPersonalised;
            String testButtonName = ixlaliaPersonalised != null ? ixlaliaPersonalised.getTestButtonName() : null;
            if (testButtonName == null) {
                String defaultName = StringResources_androidKt.stringResource(com.garritia.selmetro.app.R.string.create_your_ixlalia_test, composer, 0);
                testButtonName = defaultName;
            }
            TextBridge.text(testButtonName, composer, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
