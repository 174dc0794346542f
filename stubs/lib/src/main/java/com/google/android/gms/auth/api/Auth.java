// Stand-in for Google Play services' Auth entry points. There is no Google account service here:
// the sign-in intent has no handler, and every result reads as a sign-in the user cancelled.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");

    public interface SignInApi {
        Intent getSignInIntent(GoogleApiClient client);

        GoogleSignInResult getSignInResultFromIntent(Intent data);
    }

    public static final SignInApi GoogleSignInApi = new SignInApi() {
        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            // 12501: SIGN_IN_CANCELLED
            return new GoogleSignInResult(null, new Status(12501));
        }
    };

    private Auth() {
    }
}
