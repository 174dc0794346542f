// Stand-in for Google Play services services (common.api.ResultCallback): receives a pending result.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
