package app.callback;

import app.core.ActionQueue;
import app.integrity.IntegrityProviderCache;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.integrity.StandardIntegrityManager;

/**
 * Acts as a queued action that maps kind to an idle, ready or ended callback, and as a success
 * listener that stores an integrity token provider before passing it on.
 */
public final class TokenAction implements ActionQueue.Action, OnSuccessListener {

    public final Object owner;
    public final Object value;
    public final int kind;

    public TokenAction(final int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void invoke(Object listener) {
        // Kind 0 calls onIdle, kind 1 onReady, and any other kind onEnded.
        switch (kind) {
            case 0:
                ((ControllerCallback) listener).onIdle();
                return;
            case 1:
                ((ControllerCallback) listener).onReady();
                return;
            default:
                ((ControllerCallback) listener).onEnded();
                return;
        }
    }

    // Caches the token provider and passes it on to the wrapped listener.
    @Override
    public final void onSuccess(Object result) {
        // The assignment yields the cast provider, so the cache field is written before the
        // wrapped listener runs; a result of another type throws ClassCastException before
        // anything is stored.
        IntegrityProviderCache cache = (IntegrityProviderCache) this.owner;
        ((OnSuccessListener) value).onSuccess(cache.tokenProvider = (StandardIntegrityManager.StandardIntegrityTokenProvider) result);
    }
}
