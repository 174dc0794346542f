// Stand-in for Google Play services' task listener (Play services cannot be had here).
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
