/*
 * Adapts a no-argument Kotlin callback to the connectivity listener interface, running it only
 * when the reported state is connected; a lost connection calls nothing.
 */
package app.forms;

import com.garritia.selmetro.app.background.ConnectivityReceiver;

public final class OnChangedListener implements ConnectivityReceiver.ConnectivityListener {

    public final kotlin.jvm.functions.Function0<kotlin.Unit> callback;

    public OnChangedListener(kotlin.jvm.functions.Function0<kotlin.Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            this.callback.invoke();
        }
    }

}
