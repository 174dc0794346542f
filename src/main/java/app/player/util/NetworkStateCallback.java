/*
 * Reports connectivity changes to an ErrorInfo holder: true when a network becomes available and
 * false when one is lost, posted with postValue from whatever thread the system runs the callback
 * on.
 */
package app.player.util;

import android.net.ConnectivityManager;
import android.net.Network;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final ErrorInfo liveData;

    public NetworkStateCallback(ErrorInfo liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        this.liveData.postValue(Boolean.TRUE);
    }

    @Override
    public final void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        this.liveData.postValue(Boolean.FALSE);
    }
}
