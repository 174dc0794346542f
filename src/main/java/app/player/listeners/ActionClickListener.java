/*
 * Routes a click to one of several screens by an integer code fixed at construction, casting the
 * stored input to the type that code expects and calling into it. Codes 1 to 9 each have a branch,
 * and any other code reaches the default branch, which treats the input as a news fragment and
 * re-creates its view. The download branch gathers the dialog's selected track indices, sorts
 * them, pairs them with the dialog's download options into a request and hands it to the download
 * manager, showing a toast if enqueueing fails. A code paired with an input of the wrong type
 * fails with ClassCastException on click, not at construction.
 */
package app.player.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ralronia.aegis.R;
import com.ralronia.aegis.ui.view.VdoPlayerUIFragment;
import com.garritia.selmetro.app.activity.TalksAndInterviews;
import com.garritia.selmetro.app.activity.account.education.EducationDetails;
import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;
import com.garritia.selmetro.app.activity.resources.FilterActivity;
import com.garritia.selmetro.app.activity.support.NewComplain;
import com.garritia.selmetro.app.activity.support.UnderMaintenance;

import java.util.ArrayList;
import java.util.Arrays;

import app.player5.ClearStorageDialog;
import app.player5.OptionSelectorDialog;
import app.offline.DownloadConfig;
import android.util.Pair;
import app.ui.handlers.PlaylistDialogListener;
import app.newsfeed.AirNewsFragment;
import download.OfflineDownloadManager;
import download.TrackRequest;
import quiz.QuizFilterSheet;
import quiz.observer.QuizListFragment;
import androidx.fragment.app.FragmentActivity;
import text.TextBuilder;

public final class ActionClickListener implements
        View.OnClickListener {
    // Selects which target and action handle the click.
    public final int actionClickListener;
    /**
     * Owner of the action; its runtime type must match the code in actionClickListener, since each
     * branch casts it without a check.
     */
    public final Object input;

    /**
     * Takes the code first and the target second; neither is checked here, so a wrong pairing only
     * shows up on the first click.
     */
    public ActionClickListener(int i, Object a) {
        this.actionClickListener = i;
        this.input = a;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionClickListener) {
            // kind 0: library code merged here by the minifier; the app never constructs it
            case 1: {
                ClearStorageDialog this$0 = (ClearStorageDialog) this.input;
                int value = ClearStorageDialog.DEFAULT_VALUE;
                // This branch only dismisses the dialog.
                this$0.dismiss();
                break;
            }
            case 2: {
                OptionSelectorDialog this$02 = (OptionSelectorDialog) this.input;
                // With no track selected, the dialog stays open and a long toast asks the user to
                // pick one; nothing is enqueued.
                if (this$02.selectedIndices.size() < 1) {
                    Toast.makeText(this$02.requireContext(), this$02.getResources().getString(R.string.select_any_one_track_to_download), Toast.LENGTH_LONG).show();
                } else {
                    // Copies the selected indices into a primitive array by unboxing each Integer;
                    // a null entry would throw NullPointerException here.
                    int[] selectionArray = new int[this$02.selectedIndices.size()];
                    for (int i = 0; i < this$02.selectedIndices.size(); i++) {
                        selectionArray[i] = (Integer) this$02.selectedIndices.get(i);
                    }
                    // Sorts so the request lists tracks in ascending index order whatever order
                    // they were ticked in, e.g. picks 3, 0, 2 become [0, 2, 3].
                    Arrays.sort(selectionArray);
                    // Requires the callback to be the VdoPlayerUIFragment that opened the dialog;
                    // anything else throws ClassCastException.
                    DownloadConfig base = this$02.options;
                    boolean confirmed = this$02.confirmed;
                    VdoPlayerUIFragment this$03 = (VdoPlayerUIFragment) this$02.callback;
                    // getClass on the callback throws NullPointerException if it is null, before
                    // any request is built.
                    this$03.getClass();
                    java.util.Arrays.toString(selectionArray);
                    // Pairs the dialog's download options with the sorted indices; the request
                    // built next carries this pair and an empty string.
                    Pair<Object, Object> option = new Pair<>(base, selectionArray);
                    TrackRequest req = new TrackRequest(option, "");
                    // The manager is obtained with the player fragment's context, not the
                    // dialog's.
                    OfflineDownloadManager propelVideoOffline = OfflineDownloadManager.getInstance(this$03.requireContext());
                    try {
                        // Both paths check the thread and then call startDownload; they differ only in
                        // the flag, which is taken from confirmed.
                        if (confirmed) {
                            propelVideoOffline.settings.check();
                            propelVideoOffline.startDownload(req, true);
                        } else {
                            propelVideoOffline.settings.check();
                            propelVideoOffline.startDownload(req, false);
                        }

                    } catch (IllegalArgumentException | IllegalStateException iae) {
                        // Only IllegalArgumentException and IllegalStateException are caught; the
                        // message is appended to a fixed prefix and shown briefly, and the dialog
                        // is still dismissed below.
                        String msg = TextBuilder.of("enqueue failed: ").append((iae.getMessage())).toString();
                        Toast.makeText(this$03.requireContext(), msg, Toast.LENGTH_SHORT).show();
                    }

                    // Runs whether or not enqueueing succeeded, so a failed attempt also closes
                    // the dialog.
                    this$02.dismiss();
                }
                break;
            }
            case 3: {
                TalksAndInterviews this$04 = (TalksAndInterviews) this.input;
                // Shows the playlist picker only when the activity's flag is set; otherwise a long
                // toast reports the feature as disabled.
                if (this$04.activityResultOk) {
                    try {
                        // Loads playlists lazily if either list is missing, so the first click may
                        // also pay for the load.
                        if (this$04.playlistTitles == null || this$04.playlistIds == null) {
                            this$04.loadPlaylists();
                        }

                        // Copies the titles into a CharSequence array for setItems; if
                        // playlistTitles is still null, the ArrayList constructor throws
                        // NullPointerException, which the catch below prints and swallows.
                        CharSequence[] list = new ArrayList<>(this$04.playlistTitles).toArray(new CharSequence[0]);
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this$04);
                        builder.setTitle("Select playlist")
                                .setItems(list, new PlaylistDialogListener(this$04, list));
                        builder.show();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    Toast.makeText(this$04, "Youtube is disabled", Toast.LENGTH_LONG).show();
                }

                break;
            }
            case 4: {
                EducationDetails this$05 = (EducationDetails) this.input;
                // Hides the snackbar's root (8 is View.GONE) before rebuilding the views, so the
                // retry starts with the snackbar gone.
                this$05.connectionSnackbar.setRootVisibility(8);
                this$05.initViews();
                break;
            }
            case 5: {
                // Branches 5 to 8 differ only in the activity type; each behaves like the system
                // back button.
                ClassroomActivity this$06 = (ClassroomActivity) this.input;
                int value = ClassroomActivity.DEFAULT_INDEX;
                this$06.onBackPressed();
                break;
            }
            case 6: {
                FilterActivity this$07 = (FilterActivity) this.input;
                int value = FilterActivity.NO_VALUE;
                this$07.onBackPressed();
                break;
            }
            case 7: {
                NewComplain this$08 = (NewComplain) this.input;
                boolean z = NewComplain.uploadInProgress;
                this$08.onBackPressed();
                break;
            }
            case 8: {
                UnderMaintenance this$09 = (UnderMaintenance) this.input;
                int NO_FLAGS = UnderMaintenance.NO_FLAGS;
                this$09.onBackPressed();
                break;
            }
            case 9: {
                QuizListFragment this$010 = (QuizListFragment) this.input;
                // Throws if the fragment reference is null, following the Kotlin null-check
                // helper.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$010, "this$0");
                QuizFilterSheet quizFilterSheet = new QuizFilterSheet(this$010);
                Bundle bundle = new Bundle();
                // The sheet gets a new list of the cached resource types, so it can't change the
                // cached list itself, plus the current filter as the selected one.
                bundle.putParcelableArrayList("quiz_type", new ArrayList<>(this$010.getViewModel().pagedCache.resourceTypes));
                bundle.putParcelable("selected_filter", this$010.getViewModel().currentFilter);
                quizFilterSheet.setArguments(bundle);
                // Kept by the fragment manager, so a re-created sheet finds the list fragment again.
                quizFilterSheet.setTargetFragment(this$010, 0);
                // The fragment keeps a reference to the sheet it last opened.
                this$010.bottomSheet = quizFilterSheet;
                androidx.fragment.app.FragmentManager fragmentManager = this$010.getFragmentManager();
                // getFragmentManager can return null when the fragment is not attached; the check
                // then throws NullPointerException instead of showing the sheet.
                kotlin.jvm.internal.Intrinsics.checkNotNull(fragmentManager);
                quizFilterSheet.show(fragmentManager, "");
                break;
            }
            default: {
                // Detaches and then re-attaches the fragment in two separate commits, which makes
                // the fragment manager destroy and re-create its view, so the news screen redraws
                // from scratch.
                AirNewsFragment this$011 = (AirNewsFragment) this.input;
                FragmentActivity activity = this$011.activity;
                // Does nothing when the fragment has no activity.
                if (activity != null) {
                    androidx.fragment.app.FragmentManager fragmentManager2 = activity.getSupportFragmentManager();
                    fragmentManager2.getClass();
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager2.beginTransaction();
                    fragmentTransaction.detach(this$011);
                    fragmentTransaction.commit();
                    androidx.fragment.app.FragmentManager fragmentManager3 = this$011.activity.getSupportFragmentManager();
                    fragmentManager3.getClass();
                    androidx.fragment.app.FragmentTransaction fragmentTransaction2 = fragmentManager3.beginTransaction();
                    fragmentTransaction2.attach(this$011);
                    fragmentTransaction2.commit();
                }
                break;
            }
        }
    }
}
