// Stand-in for Google Play services' Api key (com.google.android.gms.common.api.Api); sign-in is not available here.
package com.google.android.gms.common.api;

public final class Api<O> {
    public final String name;

    public Api(String name) {
        this.name = name;
    }
}
