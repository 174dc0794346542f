package app.runnables;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Registration for receivers of system broadcasts (such as the download manager's) from Android
 * 13 on, where a receiver must say whether other apps may reach it.
 */
public final class ReceiverRegistrar {

    private ReceiverRegistrar() {
    }

    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
