/*
 * Sends one note or playback request for the classroom video screens on an AsyncTask, chosen by a
 * NoteAction. onPreExecute sets started only when the device is online, and both doInBackground
 * and onPostExecute do nothing without it, so an offline run only shows the alert. doInBackground
 * posts form fields or sends a GET through NetworkClient and returns the raw response.
 * onPostExecute closes the progress dialog and passes that response to the calling activity, which
 * does the parsing. What each element of params means depends on the action.
 */
package app.network;

import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;
import com.garritia.selmetro.app.activity.classroom.VideoNotesActivity;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

import java.util.HashMap;

import app.preferences.NoteAction;
import app.ui.compose.NetworkClient;
import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.dialog.LoadingDialog;

public final class VideoNoteTask extends AsyncTask<String, Void, String> {
    /**
     * started records that the device was online when the task began.
     */
    public Boolean showProgress = false, started = false;
    public Context context;
    public NoteAction action;
    public LoadingDialog progressDialog;

    public VideoNoteTask(Context context, NoteAction action, Boolean showProgress) {
        this.action = action;
        this.context = context;
        this.showProgress = showProgress;
    }

    @Override
    public final void onPreExecute() {
        if (ConnectivityReceiver.isConnected()) {
            started = true;
            if (showProgress) {
                LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(context);
                builder.cancelable = false;
                builder.canceledOnTouchOutside = false;
                builder.message = "Please wait...";
                builder.prepare();
                progressDialog = builder.build();
                progressDialog.show();
            }
        } else
            new AlertDialog.Builder(context)
                    .setMessage(context.getResources().getString(R.string.no_internet_connection))
                    .setNegativeButton(android.R.string.ok, new VideoNoteDismissListener())
                    .show();
    }

    @Override
    public final String doInBackground(String... params) {
        // NoteAction values not listed in the switch return the empty string.
        String responseStr = params[0], responseString = "";
        if (started) {
            HashMap<String, String> postDataParams;
            switch (this.action) {
                // params[0] is the video id, [1] the heading, [2] the start time and [3] the end
                // time. Spaces are stripped from the times, so 01 : 05 is sent as 01:05, and the
                // note body is sent empty.
                case STORE_VIDEO_NOTE:
                    postDataParams = new HashMap<>();
                    postDataParams.put("video_id", params[0]);
                    postDataParams.put("note_heading", params[1]);
                    postDataParams.put("note_body", "");
                    postDataParams.put("start", params[2].replaceAll(" ", ""));
                    postDataParams.put("end", params[3].replaceAll(" ", ""));
                    postDataParams.put("op", "submit");
                    postDataParams.put("rsrc_type", "class");
                    postDataParams.put("version", String.valueOf(109));
                    postDataParams.put("session_id", (String) DatabaseHelper.getUser().get("session_id"));
                    postDataParams.put("platform", "Android");
                    responseString = NetworkClient.postRequest(ApiEndpoints.studentNotesUrl, postDataParams, 1);
                    break;

                // Sends the same fields as storing, but with op delete and to a different notes
                // endpoint.
                case DELETE_VIDEO_NOTE:
                    postDataParams = new HashMap<>();
                    postDataParams.put("video_id", params[0]);
                    postDataParams.put("note_heading", params[1]);
                    postDataParams.put("note_body", "");
                    postDataParams.put("start", params[2].replaceAll(" ", ""));
                    postDataParams.put("end", params[3].replaceAll(" ", ""));
                    postDataParams.put("op", "delete");
                    postDataParams.put("rsrc_type", "class");
                    postDataParams.put("version", String.valueOf(109));
                    postDataParams.put("session_id", (String) DatabaseHelper.getUser().get("session_id"));
                    postDataParams.put("platform", "Android");
                    responseString = NetworkClient.postRequest(ApiEndpoints.studentNotesOtherUrl, postDataParams, 1);
                    break;

                // Here params are ordered differently: [0] is the new heading, [1] the note id and
                // [2] the video id.
                case RENAME_VIDEO_NOTE:
                    postDataParams = new HashMap<>();
                    postDataParams.put("note_heading", params[0]);
                    postDataParams.put("note_id", params[1]);
                    postDataParams.put("video_id", params[2]);
                    postDataParams.put("op", "rename");
                    postDataParams.put("version", String.valueOf(109));
                    postDataParams.put("session_id", (String) DatabaseHelper.getUser().get("session_id"));
                    postDataParams.put("platform", "Android");
                    responseString = NetworkClient.postRequest(ApiEndpoints.studentNotesAltUrl, postDataParams, 1);
                    break;

                // params[0] is appended to the notes fetch URL.
                case GET_ALL_VIDEO_NOTES:
                    responseString = NetworkClient.getRequest(1, ApiEndpoints.studentNotesFetchUrl + params[0], true);
                    break;

                // These four actions take a complete URL in params[0] and send it as a GET.
                case RECORDING_START:
                case RECORDING_STOP:
                case VIDEO_PLAY_START:
                case VIDEO_PLAY_STOP:
                    responseString = NetworkClient.getRequest(1, params[0], true);
                    break;
            }
        }
        return responseString;
    }

    @Override
    public final void onPostExecute(String result) {
        try {
            if (started) {
                // The progress dialog exists only when showProgress was true and the task started
                // online.
                if (showProgress && progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                if (result != null) {
                    // ClassroomVideoActivity receives the action along with the response, so it
                    // can tell which request finished; VideoNotesActivity only parses notes. Other
                    // contexts ignore the result, and exceptions thrown by these handlers are
                    // printed.
                    if (context instanceof ClassroomVideoActivity)
                        ((ClassroomVideoActivity) context).handleResponse(this.action, result);
                    else if (context instanceof VideoNotesActivity)
                        ((VideoNotesActivity) context).parseNotes(result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
