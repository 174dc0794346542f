// Stand-in for the Facebook SDK's LoginManager; nobody is ever signed in to Facebook here.
package com.facebook.login;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}
