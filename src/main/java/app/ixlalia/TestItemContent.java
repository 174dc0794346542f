package app.ixlalia;

import android.content.Context;

import app.torrador.IxlaliaTestHomeDto;
import app.dorvedex.IxlaliaPersonalisedState;

import s0.l1_2;
import s0.y2_2;

/**
 * Row content for one paged test. A null item draws nothing.
 */
public final class TestItemContent extends kotlin.jvm.internal.Lambda implements zn.r_2 {
    public final Context context;
    public final l1_2<Boolean> dialogShown;
    public final y2_2<IxlaliaPersonalisedState> state;

    public TestItemContent(l1_2<Boolean> dialogShown, Context context, y2_2<IxlaliaPersonalisedState> state) {
        super(4);
        this.dialogShown = dialogShown;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object v(Object o, Object o1, Object o2, Object o3) {
        f0.d_2 $this$items = (f0.d_2) o;
        IxlaliaTestHomeDto.Test test = (IxlaliaTestHomeDto.Test) o1;
        s0.g_2 composer = (s0.g_2) o2;
        int $changed = ((Number) o3).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$items, "$this$items");
        // The test's changed bits (32 or 16) are added only when the caller left them unset.
        int $dirty = ($changed & 0b1110000) == 0 ? $changed | (composer.I(test) ? 32 : 16) : $changed;
        if (($dirty & 0x000002D1) == 144 && composer.j()) {
            composer.D();
        } else if (test != null) {
            l1_2<Boolean> dialogShown = this.dialogShown;
            Context context = this.context;
            y2_2<IxlaliaPersonalisedState> state = this.state;
            // A test with status 2 makes the result section visible
            if (test.getStatus() == 2 && !dialogShown.getValue().booleanValue()) {
                dialogShown.setValue(Boolean.TRUE);
            }
            TestActionHandler handle = new TestActionHandler(context, test, state);
            IxlaliaPersonalisedScreenKt.IxlaliaTestCard(null, test, handle, composer, 0, 1);
        }
        return kotlin.Unit.INSTANCE;
    }
}
