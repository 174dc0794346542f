/*
 * Draws ErrorState.LoadingIndicator as a composable lambda with no parameters of its own;
 * ComposeCache wraps the single shared instance.
 */
package app.forms;

import androidx.compose.runtime.Composer;

import app.ui.error.ErrorState;

public final class PlaceholderComposable extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2
{
    public static final PlaceholderComposable instance = new PlaceholderComposable();

    @Override
    public final Object invoke(Object arg1, Object arg2)
    {
        Composer g = (Composer) arg1;
        int changed = ((Number) arg2).intValue();
        // Skips only when the masked change bits equal 2 and the composer allows skipping;
        // skipToGroupEnd then keeps the earlier output in place.
        if (((changed & 0xb) != 0x2) || (!g.getSkipping()))
        {
            ErrorState.LoadingIndicator(g, 0);
        }
        else
        {
            g.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }

    public PlaceholderComposable()
    {
        // Arity 2 matches invoke's Composer and change-flag arguments.
        super(2);
    }
}
