// Stand-in for Firebase Instance ID (push registration). No push service here: the instance has
// one fixed id and token for the life of the process.
package com.google.firebase.iid;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getId() {
        return "local-instance";
    }

    public String getToken() {
        return "local-push-token";
    }
}
