/*
 * A one-argument function that ignores its input and always yields Boolean.FALSE, with
 * FALSE_FILTER as a shared instance.
 */
package app.jsr305;

import app.ui.compose.BaseSuspendFunction;

import functions.Function1;

public final class AlwaysFalseFilter extends BaseSuspendFunction implements Function1 {
    public static final AlwaysFalseFilter FALSE_FILTER = new AlwaysFalseFilter();

    public AlwaysFalseFilter() {
        super(1);
    }

    // Reports false for every input.
    @Override
    public final Object invoke(Object obj) {
        return Boolean.FALSE;
    }
}
