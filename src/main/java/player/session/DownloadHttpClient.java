/*
 * Marks every JSON request it sends with a "Session-Type: download" header through the
 * configureConnection hook.
 */
package player.session;

import java.net.HttpURLConnection;

public final class DownloadHttpClient extends HttpClient {

    @Override
    public final void configureConnection(HttpURLConnection connection) {
        connection.setRequestProperty("Session-Type", "download");
    }
}
