package tasks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.integrity.StandardIntegrityManager;

import app.integrity.IntegrityTokenRequester;

/**
 * Once the token provider is ready, requests a token for the requester's nonce; the requester
 * receives the token (onSuccess) or the failure (onFailure).
 */
public final class IntegrityTokenCallback implements OnSuccessListener<StandardIntegrityManager.StandardIntegrityTokenProvider> {
    public final int kind;
    public final IntegrityTokenRequester requester;

    public IntegrityTokenCallback(int kind, IntegrityTokenRequester requester) {
        this.kind = kind;
        this.requester = requester;
    }

    @Override
    public void onSuccess(StandardIntegrityManager.StandardIntegrityTokenProvider provider) {
        provider.request(StandardIntegrityManager.StandardIntegrityTokenRequest.builder()
                        .setRequestHash(requester.nonce)
                        .build())
                .addOnSuccessListener(requester)
                .addOnFailureListener(requester);
    }
}
