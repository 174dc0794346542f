package callback;

import com.google.android.gms.tasks.OnFailureListener;

import app.integrity.IntegrityProviderCache;
import app.integrity.IntegrityTokenRequester;

/**
 * A token provider that could not be prepared is not cached; the requester reports the failure
 * (and clears the cache itself).
 */
public final class IntegrityTokenProviderFailureListener implements OnFailureListener {
    public final int kind;
    public final IntegrityProviderCache cache;
    public final IntegrityTokenRequester requester;

    public IntegrityTokenProviderFailureListener(int kind, IntegrityProviderCache cache, IntegrityTokenRequester requester) {
        this.kind = kind;
        this.cache = cache;
        this.requester = requester;
    }

    @Override
    public void onFailure(Exception e) {
        requester.onFailure(e);
    }
}
