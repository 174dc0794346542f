/*
 * A process-wide holder for the Context and the Play Integrity token provider;
 * IntegrityTokenRequester reuses that provider between requests and clears it after a failure.
 */
package app.integrity;

import android.content.Context;

import com.google.android.play.core.integrity.StandardIntegrityManager;

public final class IntegrityProviderCache {
    public final Context context;
    public static IntegrityProviderCache instance;
    public StandardIntegrityManager.StandardIntegrityTokenProvider tokenProvider;

    public IntegrityProviderCache(Context context) {
        this.context = context;
    }

    /**
     * The Context from the first call is kept for the life of the process, and later callers'
     * contexts are ignored.
     */
    public static IntegrityProviderCache getInstance(Context context) {
        synchronized (IntegrityProviderCache.class) {
            if (instance == null) {
                instance = new IntegrityProviderCache(context);
            }
        }
        return instance;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Cloning is refused so the single instance cannot be copied.
        throw new CloneNotSupportedException();
    }
}
