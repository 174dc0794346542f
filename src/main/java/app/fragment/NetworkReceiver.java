/*
 * Broadcast receiver that checks the active network on each broadcast it receives and passes the
 * result to a ConnectionListener. Every disconnected broadcast sets wasDisconnected and notifies
 * the listener with false. A connected broadcast notifies with true only after wasDisconnected has
 * been set, so a connected state seen first is not reported.
 */
package app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkReceiver extends BroadcastReceiver {

    public boolean wasDisconnected;
    public boolean registered;
    /**
     * May be null; events are then still evaluated and wasDisconnected is still updated, but
     * nothing is notified.
     */
    public ConnectionListener listener;

    @Override
    public void onReceive(Context context,
                          Intent intent) {

        boolean isConnected = false;

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // disconnected together with a present but unconnected network.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            isConnected = true;
        }

        // Reconnection is only reported once a disconnect has been seen
        if (isConnected) {
            if (wasDisconnected) {
                if (listener != null) {
                    listener.onConnectivityChanged(true);
                }
            }
        } else {
            wasDisconnected = true;
            if (listener != null) {
                listener.onConnectivityChanged(false);
            }
        }
    }

    public interface ConnectionListener {
        void onConnectivityChanged(boolean isOnline);
    }
}
