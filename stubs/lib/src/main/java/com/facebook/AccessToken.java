// Stand-in for the Facebook SDK's AccessToken.
package com.facebook;

public final class AccessToken {
    public final String token;

    public AccessToken(String token) {
        this.token = token;
    }
}
