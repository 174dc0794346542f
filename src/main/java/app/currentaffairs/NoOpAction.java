/*
 * Click action that does nothing and returns Unit.INSTANCE; CurrentAffairsCard uses the shared
 * INSTANCE when onClick is defaulted.
 */
package app.currentaffairs;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class NoOpAction extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
