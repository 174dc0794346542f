/*
 * Relays connectivity changes from NetworkReceiver to a BaseLoadFragment host. When the network
 * comes back, it shows a notice and calls showLoading only if the host is neither loading nor
 * loaded. When the network drops, it shows the no_internet_connection string resource.
 */
package app.fragment;

import com.garritia.selmetro.app.R;

public final class ConnectivityCallback implements NetworkReceiver.ConnectionListener {

    public final BaseLoadFragment host;

    public ConnectivityCallback(BaseLoadFragment host) {
        this.host = host;
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            if (host.loadState != BaseLoadFragment.LoadState.LOADING &&
                host.loadState != BaseLoadFragment.LoadState.LOADED) {

                BaseLoadFragment.showMessage(host, "Back Online. Loading data...");
                host.showLoading();
            }
        } else {
            String noInternetMessage = host.getString(R.string.no_internet_connection);
            BaseLoadFragment.showMessage(host, noInternetMessage);
        }
    }
}
