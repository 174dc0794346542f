/*
 * Facebook access-token tracker that ignores token changes; LoginActivity starts it in onCreate
 * and stops it in onDestroy.
 */
package com.garritia.selmetro.app.activity.foundation;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

public final class EmptyCallback extends AccessTokenTracker {

    @Override
    public final void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
    }
}
