/*
 * Runs one network request off the main thread through NetworkClient.request, using the first
 * given URL, and returns the response string; the pre- and post-execute hooks only call super.
 */
package app.classroom.receivers;

import android.os.AsyncTask;

import app.ui.compose.NetworkClient;

public final class FetchTask extends AsyncTask<String, Void, String> {
    @Override
    public final String doInBackground(String[] urls) {
        return NetworkClient.request(1, urls[0], Boolean.TRUE);
    }

    @Override
    public final void onPostExecute(String result) {
        super.onPostExecute(result);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }
}
