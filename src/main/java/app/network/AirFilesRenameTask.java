package app.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import app.api2.ApiEndpoints;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.AppStorage;
import app.storage.LoginPreferences;
import app.ui.compose.NetworkClient;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Renames the .mp3 files in the AIR folder once, prefixing each with its id and imp from the
 * server. The AIR_FILES_RENAMED preference records that this has run.
 */
public final class AirFilesRenameTask extends AsyncTask<Void, Void, Void> {
    public ProgressDialog progressDialog;
    public Context context;
    public String topicList = "[";

    public AirFilesRenameTask(Context context) {
        this.context = context;
    }

    /**
     * Runs only while the flag is unset. onPostExecute sets the flag whether or not any file was
     * renamed, so the task is not retried.
     */
    public static void runIfNeeded(Context context) {
        try {
            if (!(Boolean) LoginPreferences.getInstance(context).getValueOrDefault(PrefType.BOOLEAN, PrefKey.AIR_FILES_RENAMED, false)) {
                (new AirFilesRenameTask(context)).execute(new Void[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final Void doInBackground(Void... voids) {
        try {
            File airFolder = new File(AppStorage.getAirFolderPath());
            for (File file : airFolder.listFiles()) {
                if (file.exists() && file.isFile()) {
                    // The name is the last path segment, trimmed, with a trailing ".mp3" removed.
                    String name = file.getPath().substring(file.getPath().lastIndexOf("/") + 1).trim();
                    if (name.endsWith(".mp3")) {
                        name = name.substring(0, name.lastIndexOf("."));
                    }

                    // Single quotes are doubled before the names are sent in topic_list.
                    String escapedName = name.replaceAll("'", "''");

                    try {
                        // Files whose leading number is below 1 are listed by their topic part only.
                        if (Integer.parseInt(escapedName.split("-")[0]) < 1) {
                            // Example: "0-12-Topic" drops two dash-separated parts and leaves
                            // "Topic". A name with a non-numeric prefix is added whole by the
                            // handlers below.
                            String topic = escapedName.substring(escapedName.split("-")[0].length() + 1);
                            topic = topic.substring(topic.split("-")[0].length() + 1);
                            StringBuilder entry = new StringBuilder();
                            entry.append(this.topicList);
                            entry.append(topic);
                            entry.append(",");
                            this.topicList = entry.toString();
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                        StringBuilder entry = new StringBuilder();
                        entry.append(this.topicList);
                        entry.append(escapedName);
                        entry.append(",");
                        this.topicList = entry.toString();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        StringBuilder entry = new StringBuilder();
                        entry.append(this.topicList);
                        entry.append(escapedName);
                        entry.append(",");
                        this.topicList = entry.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        StringBuilder entry = new StringBuilder();
                        entry.append(this.topicList);
                        entry.append(escapedName);
                        entry.append(",");
                        this.topicList = entry.toString();
                    }
                }
            }

            // Drops the trailing comma. With no entries this drops "[" itself, giving "]", which
            // fails the length check below. One entry "A" gives "[A]", length 3.
            this.topicList = this.topicList.substring(0, this.topicList.length() - 1);
            StringBuilder closedList = new StringBuilder();
            closedList.append(this.topicList);
            closedList.append("]");
            this.topicList = closedList.toString();
            if (this.topicList.length() > 2) {
                HashMap body = new HashMap();
                body.put("topic_list", this.topicList);
                String response = NetworkClient.postForm(ApiEndpoints.airSpecificDetailsUrl, body, 1);
                // Only the first element of "result" is used. It maps each file name to its
                // details.
                JSONObject details = (new JSONObject(response)).optJSONArray("result").getJSONObject(0);
                // Rename each file to "<id>-<imp>-<name>.mp3" unless its topic has multiple entries.
                for (File file : airFolder.listFiles()) {
                    if (file.exists() && file.isFile()) {
                        String name = file.getPath().substring(file.getPath().lastIndexOf("/") + 1).trim();
                        if (name.endsWith(".mp3")) {
                            name = name.substring(0, name.lastIndexOf("."));
                        }

                        // The listed part; a leading-zero file is renamed to "<id>-<imp>-<topic>.mp3".
                        name = lookupName(name);
                        try {
                            // A name missing from details gives null here. The resulting
                            // NullPointerException is caught, and that file keeps its name.
                            JSONObject topicDetails = details.optJSONObject(name);
                            if (topicDetails.optBoolean("multiple")) {
                                continue;
                            }

                            StringBuilder renamedPath = new StringBuilder();
                            String path = file.getPath();
                            int nameStart = file.getPath().lastIndexOf("/");
                            renamedPath.append(path.substring(0, nameStart + 1));
                            renamedPath.append(topicDetails.optString("id"));
                            renamedPath.append("-");
                            renamedPath.append(topicDetails.optString("imp"));
                            renamedPath.append("-");
                            renamedPath.append(name);
                            renamedPath.append(".mp3");
                            File renamedFile = new File(renamedPath.toString());
                            renamedFile.getPath();
                            // renameTo's result is ignored, so a failed rename leaves the file as
                            // it was.
                            file.renameTo(renamedFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // Gives the part of the name that was listed in topic_list: the topic part for a leading
    // number below 1, otherwise the whole name.
    private static String lookupName(String name) {
        try {
            if (Integer.parseInt(name.split("-")[0]) < 1) {
                String topic = name.substring(name.split("-")[0].length() + 1);
                return topic.substring(topic.split("-")[0].length() + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    @Override
    public final void onPostExecute(Void result) {
        try {
            LoginPreferences.getInstance(this.context).putValue(PrefType.BOOLEAN, PrefKey.AIR_FILES_RENAMED, true);
            // The flag is stored before the dialog is dismissed, so a dismissal failure does not
            // lose it.
            this.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onPreExecute() {
        try {
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setMessage("Please wait...");
            this.progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
