// Stand-in for Play Integrity (Google Play cannot be had here): the manager it makes never
// verifies the app; every preparation fails with API_NOT_AVAILABLE.
package com.google.android.play.core.integrity;

import android.content.Context;

public final class IntegrityManagerFactory {
    private IntegrityManagerFactory() {
    }

    public static StandardIntegrityManager createStandard(Context context) {
        return new StandardIntegrityManager();
    }
}
