/*
 * Writes the Boolean passed to invoke into the held MutableState, so readers of that state
 * recompose; unboxing throws a NullPointerException on a null argument.
 */
package app.ixlalia;

import androidx.compose.runtime.MutableState;

public final class IxlaliaToggleSetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final MutableState<Boolean> state;

    public IxlaliaToggleSetter(MutableState<Boolean> l1_2Var) {
        super(1);
        this.state = l1_2Var;
    }

    @Override
    public final Object invoke(Object o) {
        boolean it = (Boolean) o;
        this.state.setValue(it);
        return kotlin.Unit.INSTANCE;
    }
}
