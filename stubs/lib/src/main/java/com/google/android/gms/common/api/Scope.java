// Stand-in for Google Play services' OAuth Scope; sign-in is not available here.
package com.google.android.gms.common.api;

public final class Scope {
    public final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }
}
