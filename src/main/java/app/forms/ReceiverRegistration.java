/*
 * Compose disposal hook that undoes a ConnectivityReceiver registration. dispose unregisters the
 * receiver from the stored Context only while its registered flag is true, then clears the flag;
 * if Android throws IllegalArgumentException, the trace is printed and the flag stays true.
 */
package app.forms;

import android.content.Context;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import androidx.compose.runtime.DisposableEffectResult;

public final class ReceiverRegistration implements DisposableEffectResult {

    public final ConnectivityReceiver receiver;

    public final Context context;

    public ReceiverRegistration(ConnectivityReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }


    @Override
    public void dispose() {
        ConnectivityReceiver receiver = this.receiver;
        Context context = this.context;
        if (receiver.registered) {
            try {
                context.unregisterReceiver(receiver);
                receiver.registered = false;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }


}
