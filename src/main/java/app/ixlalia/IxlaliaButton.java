package app.ixlalia;

import n0.n6_2;

import s0.y2_2;

import app.dorvedex.IxlaliaPersonalisedState;
import app.torrador.IxlaliaPersonalisedDto;

public final class IxlaliaButton extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final y2_2<IxlaliaPersonalisedState> ixlaliaState;

    public IxlaliaButton(y2_2<IxlaliaPersonalisedState> y2_2Var) {
        super(3);
        this.ixlaliaState = y2_2Var;
    }

    @Override
    public final Object Z(Object o, Object o1, Object o2) {
        s0.g_2 composer = (s0.g_2) o1;
        int changed = ((Number) o2).intValue();
        // Skips drawing only when the masked flags equal 16 and the composer can skip.
        if ((changed & 0x51) == 16 && composer.j()) {
            composer.D();
        } else {
            // The label comes from the DTO's testButtonName. A missing DTO or missing name falls
            // back to R.string.create_your_ixlalia_test, so the text is never null.
            IxlaliaPersonalisedDto ixlaliaPersonalised = IxlaliaPersonalisedScreenKt.stateValue(this.ixlaliaState).ixlaliaPersonalised;
            String testButtonName = ixlaliaPersonalised != null ? ixlaliaPersonalised.getTestButtonName() : null;
            if (testButtonName == null) {
                String defaultName = a1.k_2.K(com.garritia.selmetro.app.R.string.create_your_ixlalia_test, composer);
                testButtonName = defaultName;
            }
            n6_2.b(testButtonName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65534);
        }
        return kotlin.Unit.INSTANCE;
    }
}
