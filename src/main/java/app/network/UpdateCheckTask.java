/*
 * Asks the server about app updates when a throttle check on UPDATE_TIMESTAMP with a 24:00:00 span
 * passes, then shows an update dialog on the UI thread. doInBackground fills updateMessage and
 * updateStatus, and onPostExecute reads them; the task's String result is always null. Status 2
 * means a forced update and resets the stored timestamp to 0. When a later request fails, that
 * stored 0 is read back as a forced update that is still pending.
 */
package app.network;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.skeleton.calcium.AppController;

import app.api2.ApiEndpoints;
import app.auth.TimeIntervalChecker;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import app.ui.compose.NetworkClient;

import org.json.JSONObject;

public final class UpdateCheckTask extends AsyncTask<Void, Void, String>
{
    public TimeIntervalChecker              throttler;
    public String                           updateMessage   = "";
    /**
     * Starts at -1; onPostExecute acts only on 1 and 2, so any other value shows nothing.
     */
    public int                              updateStatus    = -1;
    public Context                          context;


    public UpdateCheckTask(Context context)
    {
        super();

        this.context = context;
    }

    /**
     * An empty text falls back to the forced-update string. A non-cancellable dialog ignores back
     * presses and offers only the UPDATE button, because NOT NOW is added only when isCancellable
     * is true.
     */
    public static void showUpdateDialog(Context context, String updateText, boolean isCancellable)
    {
        if(updateText.equals(""))
            updateText = context.getString(R.string.force_update_message);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(isCancellable)
                .setMessage(updateText)
                .setTitle("Update available")
                .setPositiveButton("UPDATE", new UpdateClickListener(context))
        ;

        if(isCancellable)
            builder.setNegativeButton("NOT NOW", new DismissClickListener());

        Dialog infoDialog = builder.create();

        // show throws BadTokenException when the context's window is no longer valid; the error is
        // logged and no dialog appears.
        try
        { infoDialog.show(); }
        catch(WindowManager.BadTokenException e)
        { e.printStackTrace(); }
    }

    @Override
    public final void onPreExecute()
    {
        // enabled must be set here, on the calling thread, before doInBackground runs the check.
        throttler = new TimeIntervalChecker();
        throttler.enabled = true;
        super.onPreExecute();
    }

    @Override
    public final String doInBackground(Void... params)
    {
        if(throttler.checkTimeInterval(PrefKey.UPDATE_TIMESTAMP, "24:00:00"))
        {
            try
            {
                // The response must parse as JSON containing a result object; otherwise the catch
                // below sets the status.
                JSONObject jsonObject = new JSONObject(NetworkClient.request(1, ApiEndpoints.appUpdateUrl, true)).getJSONObject("result");

                updateMessage = jsonObject.optString("update_msg");
                // optString returns an empty string for a missing status, so parseInt throws and
                // control passes to the catch.
                updateStatus = Integer.parseInt(jsonObject.optString("status"));

                // A forced update resets the timestamp so the check runs again next time
                if(updateStatus == 2)
                {
                    // getInstance is called before each static preference access, and its return
                    // value is discarded.
                    LoginPreferences.getInstance(AppController.appContext);
                    LoginPreferences.putValue(PrefType.LONG, PrefKey.UPDATE_TIMESTAMP, 0L);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();

                // On any failure the status falls back to -1, meaning no dialog. The default of
                // the current time ensures a missing preference never reads as 0.
                updateStatus = -1;
                LoginPreferences.getInstance(AppController.appContext);

                // A reset timestamp means a forced update is still pending
                if(((Long) LoginPreferences.getValueOrDefault(PrefType.LONG, PrefKey.UPDATE_TIMESTAMP, System.currentTimeMillis())).longValue() == 0l)
                    updateStatus = 2;
            }

            // A blank server message is replaced by a local string for status 1 or 2; any other
            // status keeps its message.
            if(updateMessage == null || updateMessage.trim().length() == 0)
            {
                if(updateStatus == 1)
                    updateMessage = context.getResources().getString(R.string.update_available_message);
                else if(updateStatus == 2)
                    updateMessage = context.getResources().getString(R.string.force_update_message);
            }

        }

        return null;
    }

    @Override
    public final void onPostExecute(String result)
    {
        // Status 2 gives a dialog the user cannot cancel, status 1 gives a cancellable one, and
        // every other value shows nothing.
        switch(updateStatus)
        {
            case 2:
                showUpdateDialog(context, updateMessage, false);
                break;
            case 1:
                showUpdateDialog(context, updateMessage, true);
                break;
        }

        super.onPostExecute(result);
    }
}
