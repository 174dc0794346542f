package app.ixlalia;

import app.torrador.IxlaliaPersonalisedDto;
import app.dorvedex.IxlaliaPersonalisedState;

import e0.c1_2;

import n0.n6_2;

import s0.y2_2;

/**
 * Label inside the analysis button. It prefers the button name from the DTO and falls back to the
 * ixlalia_analysis string.
 */
public final class AnalysisButtonLabel extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final y2_2<IxlaliaPersonalisedState> state;

    public AnalysisButtonLabel(y2_2<IxlaliaPersonalisedState> state) {
        super(3);
        this.state = state;
    }

    @Override
    public final Object Z(Object o, Object o1, Object o2) {
        String label;
        c1_2 $this$OutlinedButton = (c1_2) o;
        s0.g_2 composer = (s0.g_2) o1;
        int $dirty = ((Number) o2).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$OutlinedButton, "$this$OutlinedButton");
        // When the masked flags equal 16 and composer.j() returns true, composer.D() runs and no
        // label is emitted.
        if (($dirty & 0b01010001) == 16 && composer.j()) {
            composer.D();
            return kotlin.Unit.INSTANCE;
        }
        IxlaliaPersonalisedDto ixlaliaPersonalised = IxlaliaPersonalisedScreenKt.stateValue(this.state).ixlaliaPersonalised;
        String analysisButtonName = ixlaliaPersonalised != null ? ixlaliaPersonalised.getAnalysisButtonName() : null;
        // Only null falls back to the string; an empty name is shown as is.
        if (analysisButtonName == null) {
            label = a1.k_2.K(com.garritia.selmetro.app.R.string.ixlalia_analysis, composer);
        } else {
            label = analysisButtonName;
        }
        n6_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65534);
        return kotlin.Unit.INSTANCE;
    }
}
