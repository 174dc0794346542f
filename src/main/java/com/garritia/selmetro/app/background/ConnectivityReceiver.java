/*
 * Watches connectivity-change broadcasts and tells a ConnectivityListener when the device loses or
 * regains a network. register attaches the receiver to a Context and stores the listener, and
 * onReceive then checks the active network through NetworkUtils on each broadcast. A loss is
 * reported every time one is seen, while a reconnection is reported only once a loss has been
 * recorded. isConnected offers the same check on demand against the application context.
 */
package com.garritia.selmetro.app.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.garritia.selmetro.app.skeleton.calcium.AppController;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectivityReceiver extends BroadcastReceiver {

    public static final int UNSET = 0;
    public boolean registered;
    public ConnectivityListener listener;
    /**
     * Set on the first disconnected broadcast and never cleared, so after one loss every connected
     * broadcast is reported as true.
     */
    public boolean wasDisconnected;

    public ConnectivityReceiver() {
    }

    /** For a receiver the caller registers itself. */
    public ConnectivityReceiver(ConnectivityListener listener) {
        this.listener = listener;
    }

    /** The current state, read from the application's context. */
    public static boolean isConnected() {
        return NetworkUtils.isNetworkConnected(AppController.appContext);
    }

    /**
     * Replaces any listener given to the constructor, even with null, in which case later
     * broadcasts notify no one.
     */
    public final void register(Context context, ConnectivityListener listener2) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (Build.VERSION.SDK_INT >= 24) {
            // The receiver is registered at runtime for the connectivity-change action rather than
            // declared statically.
            context.registerReceiver(this, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } else if (Build.VERSION.SDK_INT >= 23) {
            context.registerReceiver(this, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
        this.registered = true;
        this.listener = listener2;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Uses the context delivered with the broadcast, not the application context that
        // isConnected reads.
        if (NetworkUtils.isNetworkConnected(context)) {
            // Only report reconnection after a disconnect has been seen.
            if (this.wasDisconnected) {
                ConnectivityListener connectivityListener = this.listener;
                if (connectivityListener != null) {
                    connectivityListener.onNetworkConnectionChanged(true);
                }
            }
        } else {
            this.wasDisconnected = true;
            ConnectivityListener connectivityListener2 = this.listener;
            if (connectivityListener2 != null) {
                connectivityListener2.onNetworkConnectionChanged(false);
            }
        }
    }

    public interface ConnectivityListener {
        void onNetworkConnectionChanged(boolean z);
    }

    public static final class NetworkUtils {

        public static boolean isNetworkConnected(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE, and checkNotNull throws
            // if that service is unavailable.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            Intrinsics.checkNotNull(connectivityManager);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network, or one that is not yet connected, counts as disconnected.
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }
}
