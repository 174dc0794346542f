// Stand-in for Google's App Indexing API key; no indexing service here.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {
    public static final Api<Void> API = new Api<>("AppIndex.API");

    private AppIndex() {
    }
}
