/*
 * Fetches the playlist JSON for a PlaylistFragment in the background and hands the response back
 * to it. The request runs in doInBackground on a worker thread. onPostExecute, on the UI thread,
 * stores the text in the fragment and then either shows a generic error alert or calls
 * PlaylistFragment.parseAndShow.
 */
package app.question;

import android.os.AsyncTask;

import app.ui.compose.NetworkClient;
import com.garritia.selmetro.app.R;

public final class PlaylistLoadTask extends AsyncTask<String, Void, String> {

    //<editor-fold desc="filedes">
    public final PlaylistFragment fragment;
    //</editor-fold>

    //<editor-fold desc="Constructors">
    public PlaylistLoadTask(PlaylistFragment fragment) {
        this.fragment = fragment;
    }
    //</editor-fold>

    //<editor-fold desc="Overriden_Methods">
    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final String doInBackground(String... params) {
        String response = NetworkClient.makeRequest(1, params[0], true);

        return response;
    }

    @Override
    public final void onPostExecute(String result) {

            try {
                fragment.responseJson = result;
                // The error markers are matched ignoring case, and the response is stored in the
                // fragment even when it is a marker. Any exception here, such as a null result or
                // a detached fragment, is caught and printed.
                if (result.equalsIgnoreCase("exception") || result.equalsIgnoreCase("badresponse")) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.getActivity());
                    builder.setMessage(fragment.getActivity().getResources().getString(R.string.generic_error))
                            .setNegativeButton(android.R.string.ok, new DismissClickListener());
                    builder.show();
                     } else {
                    PlaylistFragment.parseAndShow(fragment);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

    }
    //</editor-fold>


}
