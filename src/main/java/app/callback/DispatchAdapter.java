package app.callback;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.homeScreen.items.TestListFragment;
import app.player5.PlayerControlView2;
import app.player5.StatusDialogListener;
import app.player6.VideoParams;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.ralronia.aegis.ui.view.VdoPlayerUIFragment;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;

import common.ActionQueue;

import download.OfflineDownloadManager;

import fetching.Downloader;
import fetching.FileCache;

import loading.Loader;

import widgets.TestStartHandler;

import java.io.File;
import java.util.List;

/**
 * Kind selects the branch in onStatuses and invoke. target and payload must match the casts of
 * whichever callback is used.
 */
public final class DispatchAdapter implements ActionQueue.Action, Loader.LoaderListener, SynchronizationGuard.CriticalSection, OfflineDownloadManager.StatusCallback, TestStartHandler.Callback {
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void onFileReady(final File downloadedFile) {
        Downloader.DownloadJob job = (Downloader.DownloadJob) this.target;
        FileCache cache = (FileCache) this.payload;
        // Cache and file are stored before onComplete runs, so the callback can read them. A null
        // onComplete only stores them.
        job.cache = cache;
        job.file = downloadedFile;
        Runnable onComplete = job.onComplete;
        if (onComplete != null) {
            onComplete.run();
        }
    }

    @Override
    public final void onReady() {
        Fragment fragment = (TestListFragment) this.target;
        Context context = (Context) this.payload;
        // The login screen opens with request code 1, and only while the fragment is attached to
        // an activity.
        if (fragment.getActivity() != null) {
            fragment.getActivity().startActivityForResult(new Intent(context, LoginActivity.class), 1);
        }
    }

    @Override
    public final void onStatuses(final List list) {
        switch (this.kind) {
            case 4: {
                PlayerControlView2.PlayerEventListener listener = (PlayerControlView2.PlayerEventListener) this.target;
                PlayerControlView2 view = (PlayerControlView2) this.payload;
                // Queries the statuses again with a fresh Query, and hands the received list to
                // the dialog listener together with the new result.
                OfflineDownloadManager.getInstance(view.getContext()).getStatuses(new OfflineDownloadManager.Query(), new StatusDialogListener(listener, view, list));
                break;
            }
            default: {
                VdoPlayerUIFragment fragment = (VdoPlayerUIFragment) this.target;
                VideoParams params = (VideoParams) this.payload;
                // Nothing runs while q is set. P is taken only for an empty list with both token
                // and videoId present, and every other case calls O.
                if (!fragment.q) {
                    if (!list.isEmpty()) {
                        fragment.O();
                    } else if (params.token != null && params.videoId != null) {
                        fragment.P();
                    } else {
                        fragment.O();
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void invoke(final Object o) {
        // Kind 0 plays, and any other value resumes.
        switch (this.kind) {
            case 0: {
                ((ExoMediaPlayer) o).play();
                break;
            }
            default: {
                ((ExoMediaPlayer) o).resume();
                break;
            }
        }
    }

    public DispatchAdapter(final int kind, final Object target, final Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object execute() {
        return Uploader.g((Uploader) this.target, (Iterable) this.payload);
    }
}
