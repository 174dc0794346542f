/*
 * Handles connectivity-change broadcasts. When the active network is connected or connecting, and
 * the API level is above 23, it replays every ItemHolder in the static pendingRequests list. Each
 * one runs as a RemoteRequestTask on the thread pool, with a task name and parameters chosen by
 * the holder's kind.
 */
package app.classroom.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;

import app.network.RemoteRequestTask;

import java.util.ArrayList;
import java.util.Iterator;

import app.model.ItemHolder;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;


public final class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Raw list shared by all instances; each element is cast to ItemHolder when replayed, so any
     * other type throws ClassCastException.
     */
    public static ArrayList pendingRequests = new ArrayList();

    @Override
    public final void onReceive(Context context, Intent intent) {
        NetworkInfo activeNetworkInfo;
        boolean connected;
        // The action is matched case-insensitively, and connected stays false when there is no
        // active network.
        if (intent.getAction().equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE") && (activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo()) != null && activeNetworkInfo.isConnectedOrConnecting()) {
            connected = true;
        } else {
            connected = false;
        }
        // Replays the requests queued while offline once connectivity returns
        if (Build.VERSION.SDK_INT > 23 && connected && pendingRequests.size() > 0) {
            Iterator it = pendingRequests.iterator();
            while (it.hasNext()) {
                ItemHolder itemHolder = (ItemHolder) it.next();
                // Kinds without a case here are skipped without sending anything.
                switch (itemHolder.kind) {
                    case POST_AIR_POINTS:
                        // The query is built as user id and session id, then resource_id = items[0]
                        // and points = items[1]. The application context is used for this request.
                        new RemoteRequestTask(itemHolder.appContext.getApplicationContext(), "sendAIRPoints", Boolean.FALSE).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ApiEndpoints.airStatsUrl + "mid=" + ((String) DatabaseHelper.getUser().get("uid")) + "&session_id=" + ((String) DatabaseHelper.getUser().get("session_id")) + "&resource_id=" + itemHolder.items.get(0) + "&type=ALL_INDIA_RADIO&points=", itemHolder.items.get(1), itemHolder.getContext());
                        break;
                    case CALLING_SECURE_API:
                        // Takes a single parameter, the secure info URL. Unlike the air-points
                        // case, it passes appContext itself rather than its application context.
                        new RemoteRequestTask(itemHolder.appContext, "callingSecure", Boolean.FALSE).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ApiEndpoints.secureInfoUrl);
                        break;
                    case SEND_ASSIGNMENT_PDF_KEY:
                        // items must hold at least five values, passed in order as the task
                        // parameters.
                        new RemoteRequestTask(itemHolder.appContext, "uploadKey", Boolean.FALSE).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, itemHolder.items.get(0), itemHolder.items.get(1), itemHolder.items.get(2), itemHolder.items.get(3), itemHolder.items.get(4));
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
