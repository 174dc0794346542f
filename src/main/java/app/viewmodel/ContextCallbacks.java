package app.viewmodel;

import android.content.Context;

import app.ui.compose.m_2;

/**
 * Pairs a context with a listener; both fields stay publicly reassignable.
 */
final public class ContextCallbacks
{
    public Context context;
    public CompletionListener callbacks;

    public ContextCallbacks(Context context, CompletionListener callbacks) {
        m_2.f(callbacks, "callbacks");
        this.context = context;
        this.callbacks = callbacks;
    }


}
