package callback;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.integrity.StandardIntegrityManager;

import app.integrity.IntegrityProviderCache;
import tasks.IntegrityTokenCallback;

/**
 * Keeps the freshly prepared token provider in the process-wide cache, then hands it on to the
 * token request.
 */
public final class IntegrityTokenProviderListener implements OnSuccessListener<StandardIntegrityManager.StandardIntegrityTokenProvider> {
    public final int kind;
    public final IntegrityProviderCache cache;
    public final IntegrityTokenCallback next;

    public IntegrityTokenProviderListener(int kind, IntegrityProviderCache cache, IntegrityTokenCallback next) {
        this.kind = kind;
        this.cache = cache;
        this.next = next;
    }

    @Override
    public void onSuccess(StandardIntegrityManager.StandardIntegrityTokenProvider provider) {
        cache.tokenProvider = provider;
        next.onSuccess(provider);
    }
}
