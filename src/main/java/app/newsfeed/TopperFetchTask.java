/*
 * Fetches a response string in the background from the URL passed as the first execute parameter.
 * Back on the main thread it stores the response on the owning VamSectionFragment and either fills
 * that fragment's adapter or shows an error dialog. The fragment's progress bar is hidden at the
 * end in every case.
 */
package app.newsfeed;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;

import app.listeners.DismissClickListener;
import app.ui.compose.NetworkClient;
import app.ui.handlers.DialogActionListener;


public final class TopperFetchTask
        extends AsyncTask<String, String, String> {
    public static final int DEFAULT_RESULT = 0;
    public final VamSectionFragment fragment;

    public TopperFetchTask(VamSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String doInBackground(String[] params) {
        // The empty default stands for failure: any exception from the request leaves it in place,
        // and onPostExecute then shows the something_went_wrong dialog.
        String s = "";
        try {
            String it = NetworkClient.request(1, params[0], true);
            s = it;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return s;
    }

    @Override
    public final void onPostExecute(String s) {
        String s3 = s;
        try {
            if (s3.length() > 0) {
                // The response is stored before it is checked, so responseJson holds the text even
                // when it carries an error marker.
                this.fragment.responseJson = s3;
                if (!s3.contains("exception") && !s3.contains("badresponse")) {
                    VamSectionFragment.populateAdapter(this.fragment);
                } else {
                    Context context = this.fragment.getContext();
                    // getContext is null once the fragment is detached; in that case no dialog is
                    // shown.
                    if (context != null) {
                        new AlertDialog.Builder(context)
                                .setMessage(context.getResources().getString(R.string.generic_error))
                                .setNegativeButton(android.R.string.ok, new DialogActionListener(7)).show();
                    }
                }
            } else {
                Context context2 = this.fragment.getContext();
                if (context2 != null) {
                    new AlertDialog.Builder(context2)
                            .setMessage(context2.getResources().getString(R.string.something_went_wrong))
                            .setNegativeButton(android.R.string.ok, new DismissClickListener(6)).show();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // This runs after the try/catch, so the progress bar is hidden after success, after either
        // dialog, and after a caught exception. The value 8 is View.GONE.
        View progressBar = this.fragment.progressBar;
        progressBar.setVisibility(8);
    }
}
