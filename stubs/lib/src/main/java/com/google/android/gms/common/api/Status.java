// Stand-in for Google Play services' Status; sign-in is not available here.
package com.google.android.gms.common.api;

public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** No Play services resolution dialog here: it cannot start, as when the real one fails to send its intent. */
    public void startResolutionForResult(android.app.Activity activity, int requestCode) {
        throw new IllegalStateException("no resolution for status " + statusCode);
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }
}
