/*
 * Row content for each paged test. Compose passes the item scope, the test (null for a paging
 * placeholder), the composer and the change flags. It renders an IxlaliaTestCard with a
 * TestActionHandler for that test. As a side effect, it sets the shared flag to true when the test
 * has status 2.
 */
package app.ixlalia;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.foundation.lazy.LazyItemScope;

import androidx.compose.runtime.Composer;

import android.content.Context;

import app.torrador.IxlaliaTestHomeDto;
import app.dorvedex.IxlaliaPersonalisedState;


public final class TestItemContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function4 {
    public final Context context;
    public final MutableState<Boolean> dialogShown;
    public final State<IxlaliaPersonalisedState> state;

    public TestItemContent(MutableState<Boolean> dialogShown, Context context, State<IxlaliaPersonalisedState> state) {
        super(4);
        this.dialogShown = dialogShown;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3) {
        LazyItemScope $this$items = (LazyItemScope) o;
        IxlaliaTestHomeDto.Test test = (IxlaliaTestHomeDto.Test) o1;
        Composer composer = (Composer) o2;
        int $changed = ((Number) o3).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$items, "$this$items");
        // If the caller left the test's change bits (mask 112) unset, they are filled from
        // composer.changed(test): 32 when the test changed, 16 when it did not.
        int $dirty = ($changed & 0b1110000) == 0 ? $changed | (composer.changed(test) ? 32 : 16) : $changed;
        // Skipping needs the masked value 144, which includes the unchanged bit 16. A changed test
        // sets 32 instead, so the card recomposes.
        if (($dirty & 0x000002D1) == 144 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else if (test != null) {
            MutableState<Boolean> dialogShown = this.dialogShown;
            Context context = this.context;
            State<IxlaliaPersonalisedState> state = this.state;
            // A test with status 2 makes the result section visible
            if (test.getStatus() == 2 && !dialogShown.getValue().booleanValue()) {
                // Checking the value first means the state is written once, and later status-2
                // rows find it already true.
                dialogShown.setValue(Boolean.TRUE);
            }
            TestActionHandler handle = new TestActionHandler(context, test, state);
            IxlaliaPersonalisedScreenKt.IxlaliaTestCard(null, test, handle, composer, 0, 1);
        }
        return kotlin.Unit.INSTANCE;
    }
}
