/*
 * Handles DownloadManager completion broadcasts: it looks the download up by id, checks its remote
 * URI against HomeScreen.searchHistory, resolves the local file, then reports or deletes a failure
 * or opens a success. HomeScreen.searchHistory holds remote URIs still awaited and
 * HomeScreen.pendingDownloads maps URLs to a MaterialType; both are shared static lists, and a
 * handled source is removed from both, so a later broadcast for it returns early. Afterwards it
 * calls the listener for a few screens, rebinds the adapter of the list the current screen shows,
 * and unregisters itself when its context is an Activity.
 */
package com.garritia.selmetro.app.background;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.resources.AIRMonthlyListActivity;
import com.garritia.selmetro.app.activity.resources.MiscDetails;
import com.garritia.selmetro.app.activity.resources.vam.VAMListActivity;
import com.garritia.selmetro.app.component.dailynews.activity.DailyNewsListActivity;
import com.garritia.selmetro.app.component.infographics.activity.InfographicListActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import app.network.RemoteRequestTask;

import app.newsfeed.CurrentAffairsFragment;
import app.newsfeed.InfographicsFragment;
import app.newsfeed.TopperListFragment;

import app.infographic2.InfographicListFragment;

import app.remote.CompletionCallback;

import app.preferences.MaterialType;

import app.model.ContextEntry;

import app.question.InterviewMaterialFragment;
import app.question.PrelimsTestFragment;

import app.auth.AudioPlayerDialog;
import app.auth.DownloadHelper;

import app.pdf.PdfHelper;

import app.storage.AppStorage;

import java.io.File;

public class PdfCompleteReceiver extends BroadcastReceiver {
    /**
     * Local file name; left empty, onReceive fills it from the last segment of the download's
     * local URI.
     */
    public String fileName = "";
    public CompletionCallback listener;
    /**
     * Remote URI this instance waits for; when registered on an Activity, broadcasts for any other
     * URI are ignored.
     */
    public String sourceUri;
    /**
     * Status read from the matched row; with no row it keeps its earlier value, 0 on a new
     * instance, which matches neither STATUS_FAILED nor STATUS_SUCCESSFUL.
     */
    public int downloadStatus;

    /**
     * Leaves fileName empty and listener and sourceUri null.
     */
    public PdfCompleteReceiver() {
    }

    /**
     * Removes every pending entry whose url equals url, not only the first.
     */
    public static void removePendingFile(String url) {
        for (int i = 0; i < HomeScreen.pendingDownloads.size(); i++) {
            if (HomeScreen.pendingDownloads.get(i).url.equals(url)) {
                HomeScreen.pendingDownloads.remove(i);
                // Steps back so the entry shifted into slot i is checked too; for urls [a, b, a]
                // and url a, both a entries go and b stays.
                i--;
            }
        }
    }

    /**
     * Returns the MaterialType of the first pending entry with this url, or null when none
     * matches; AppStorage.getFile and the server report below receive that value.
     */
    public static MaterialType findPendingFile(String url) {
        for (int i = 0; i < HomeScreen.pendingDownloads.size(); i++) {
            if (HomeScreen.pendingDownloads.get(i).url.equals(url)) {
                return HomeScreen.pendingDownloads.get(i).type;
            }
        }
        return null;
    }

    /**
     * fileName may be empty to take the name from the download; sourceUri must equal the
     * download's remote URI exactly, since onReceive compares them with equals.
     */
    public PdfCompleteReceiver(String fileName, CompletionCallback l, String sourceUri) {
        this.fileName = fileName;
        this.listener = l;
        this.sourceUri = sourceUri;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            File file = new File(fileName);
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // -1 when the intent carries no id; the query then filters on that value.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);

            Cursor cursor = dm.query(query);
            String title = "", description = "", source = "";
            // With no row for the id, the else branch only drops sourceUri from the shared lists.
            if (cursor.moveToFirst()) {
                downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                String filePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                source = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));

                // Each Activity-registered instance handles only its own download; returning here
                // also skips the unregister step at the end, so the receiver stays registered for
                // its own broadcast.
                if (context instanceof Activity && !source.equals(sourceUri)) {
                    cursor.close();
                    return;
                }
                // Sources not in searchHistory are already handled or were never requested here,
                // so nothing is done.
                if (!HomeScreen.searchHistory.contains(source)) {
                    cursor.close();
                    return;
                }
                int pos = cursor.getCount();
                // For a local URI ending in /files/notes.pdf the name becomes notes.pdf.
                if (fileName.equals("")) {
                    fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                }

                // A local URI ending in a slash yields an empty name, so no file can be resolved.
                if (fileName.length() == 0) {
                    cursor.close();
                    return;
                }

                try {
                    // Any remote URI containing .pdf is stored where AppStorage places its pending
                    // MaterialType; everything else is looked up in the AIR folder.
                    if (source.contains(".pdf"))
                        file = AppStorage.getFile(findPendingFile(source), fileName);
                    else {
                        if (!HomeScreen.searchHistory.contains(source)) {
                            cursor.close();
                            return;
                        }
                        file = new File(AppStorage.getAirFolderPath(), fileName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cursor.close();
                    return;
                }


                // Failures split on the bytes downloaded so far, read from the cursor as a string.
                if (downloadStatus == DownloadManager.STATUS_FAILED) {
                    int cause = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));

                    description = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));


                    // Exactly "0" bytes sends a reportDownloadProblem request with the
                    // MaterialType as text, which is "null" when no pending entry matches, plus
                    // the source and the reason code.
                    if (description.equals("0")) {
                        // nothing was transferred, report the problem to the server
                        new RemoteRequestTask(context, "reportDownloadProblem", false)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, findPendingFile(source) + "", source,
                                        "Transfer failed with 0 bytes transferred. " + cause);

                    } else {
                        // A partial transfer shows a toast and deletes the partial file at the
                        // path resolved from the same MaterialType.
                        Toast.makeText(context, R.string.pdf_download_failed, Toast.LENGTH_SHORT).show();
                        AppStorage.getFile(findPendingFile(source), fileName).delete();
                    }
                }

            } else {
                // Without a row, source is still empty, so cleanup uses this instance's sourceUri
                // instead.
                if (HomeScreen.searchHistory.contains(sourceUri)) {
                    HomeScreen.searchHistory.remove(sourceUri);
                    removePendingFile(sourceUri);
                }
            }
            cursor.close();
            // Runs for rows that passed the checks above, whatever their status; removing the
            // source here makes later broadcasts for it stop at the searchHistory check.
            if (HomeScreen.searchHistory.contains(source)) {
                HomeScreen.searchHistory.remove(source);
                // Prefers the context found for this source when there is one, so opening the
                // file, the listener check and the adapter refresh act on it rather than on the
                // receiving context.
                Context foundContext = ContextEntry.findContext(source);
                context = foundContext == null ? context : foundContext;

                removePendingFile(source);
                if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                    try {
                        //noinspection ResultOfMethodCallIgnored
                        file.toString();

                        // AIR monthly screens play the file as audio unless the player dialog is
                        // already open.
                        if (context instanceof AIRMonthlyListActivity) {
                            if (!AudioPlayerDialog.isPlayerOpen) {
                                DownloadHelper.openAudioFile(file, context);
                            }
                        } else if (source.contains(".pdf") && context instanceof Activity) {
                            PdfHelper.checkIntroAndOpen(file, context);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                // The listener runs only for these three screens; an exception from it is printed
                // and the refresh below still runs.
                if (context instanceof HomeScreen ||
                        context instanceof VAMListActivity
                        || context instanceof DailyNewsListActivity
                ) {
                    listener.onComplete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Rebinds the adapter of the list on the current screen whatever the download's
            // outcome, so its items are drawn again.
            if (context instanceof HomeScreen) {
                if (((HomeScreen) context).getSupportFragmentManager() != null) {
                    Fragment current = ((HomeScreen) context).getSupportFragmentManager().findFragmentById(R.id.fragment);
                    if (current != null) {
                        if (current instanceof CurrentAffairsFragment) {
                            if (((CurrentAffairsFragment) current).adapter != null)
                                ((CurrentAffairsFragment) current).adapter.notifyDataSetChanged();
                        } else if (current instanceof InterviewMaterialFragment)
                            ((InterviewMaterialFragment) current).adapter.notifyDataSetChanged();
                        else if (current instanceof PrelimsTestFragment) {
                            ((PrelimsTestFragment) current).adapter.notifyDataSetChanged();
                        } else if (current instanceof InfographicsFragment) {
                            ((InfographicsFragment) current).adapter.notifyDataSetChanged();

                        } else if (current instanceof TopperListFragment) {
                            ((TopperListFragment) current).resultAdapter.notifyDataSetChanged();

                        }
                    }
                }
            } else if (context instanceof MiscDetails) {
                ((MiscDetails) context).adapter.notifyDataSetChanged();
            } else if (context instanceof AIRMonthlyListActivity) {
                ((AIRMonthlyListActivity) context).airAdapter.notifyDataSetChanged();
            } else if (context instanceof InfographicListActivity) {
                // Only an InfographicListFragment in frame_layout with a non-null adapter is
                // refreshed.
                if (((InfographicListActivity) context).getSupportFragmentManager() != null) {
                    Fragment currentFragment = ((InfographicListActivity) context).getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                    if (currentFragment != null && currentFragment instanceof InfographicListFragment) {
                        RecyclerView.Adapter infographicListfragmentAdapter = ((InfographicListFragment) currentFragment).getAdapter();
                        if (infographicListfragmentAdapter != null)
                            infographicListfragmentAdapter.notifyDataSetChanged();

                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on every path that does not return early, including ones whose exceptions were
        // caught above; only an Activity context unregisters the receiver.
        try {
            if (context instanceof Activity)
                context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
