/*
 * Zero-argument action that sets the held MutableState<Boolean> to false each time it runs, so any
 * composable reading that state recomposes with the flag cleared.
 */
package app.ixlalia.ui;

import androidx.compose.runtime.MutableState;

public final class ClearFlagAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final MutableState<Boolean> $visible$delegate;

    public ClearFlagAction(MutableState<Boolean> mutableState) {
        super(0);
        this.$visible$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        this.$visible$delegate.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
