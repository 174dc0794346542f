package app.callback;

import android.util.Log;

import playback.LicenseDrmCallback;

/**
 * kind 8: the license listener of an offline license request (owner is the app.offline.OfflineSession).
 */
public final class SafeCallback implements LicenseDrmCallback.LicenseResponseListener {
    public final int kind;
    public final Object owner;

    public SafeCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onLicenseResponse(long durationMs, String response) {
        switch (kind) {
            case 8:
                // Only the time the license server took is recorded; LicenseDrmCallback reads the
                // license itself from the response.
                Log.i("OfflineSession", "offline license obtained in " + durationMs + " ms");
                return;
            default:
                throw new IllegalStateException("SafeCallback kind " + kind);
        }
    }
}
