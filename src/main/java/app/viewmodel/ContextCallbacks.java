/*
 * Pairs a Context with a CompletionListener. The callbacks must be non-null, which the constructor
 * checks by throwing, while the context may be null.
 */
package app.viewmodel;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

final public class ContextCallbacks
{
    public Context context;
    public CompletionListener callbacks;

    public ContextCallbacks(Context context, CompletionListener callbacks) {
        Intrinsics.checkNotNullParameter(callbacks, "callbacks");
        this.context = context;
        this.callbacks = callbacks;
    }


}
