package app.callback;

import android.app.AlertDialog;
import android.app.Dialog;

import app.convert.Converter;
import app.core.ActionQueue;
import subtitles.CaptionEntry;
import app.input.BufferedInput;
import app.input.Input;
import app.picker.EntryPicker;
import app.store.Store;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.ralronia.aegis.cast.internal.CustomExpandedControlsActivity;

import java.util.Map;

/**
 * owner and value hold different types for each entry point: a store handle, an uploader with a
 * map, or an expanded-controls activity with its dialog.
 */
public final class DialogAction implements ActionQueue.Action, Converter, SynchronizationGuard.CriticalSection, EntryPicker.SearchResultListener {

    @Override
    public final Object read(Input input) {
        Store.Handle handle = (Store.Handle) this.owner;
        BufferedInput buffered = (BufferedInput) input;
        buffered.bind(null);
        throw null;
    }

    public final Object owner;
    public final Object value;
    public final int kind;

    public DialogAction(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void invoke(Object listener) {
        // Kind 0 expects an Exception in value. Kinds 1 and 2 map to finished and close, and kind
        // 3 or any higher kind flushes.
        switch(this.kind) {
        case 0:
            ((ControllerCallback) listener).onComplete((Exception) this.value);
            break;
        case 1:
            ((ControllerCallback) listener).onFinished();
            break;
        case 2:
            ((ControllerCallback) listener).onClose();
            break;
        default:
            ((ControllerCallback) listener).onFlush();
        }

    }

    @Override
    public final void onResultSelected(CaptionEntry entry) {
        ExpandedControllerActivity activity = (CustomExpandedControlsActivity) this.owner;
        Dialog dialog = (AlertDialog) this.value;
        int ignored = CustomExpandedControlsActivity.k;
        // A null entry leaves the dialog open. Otherwise the remote player seeks to the entry's
        // position before the dialog is dismissed.
        if (entry != null) {
            MediaSeekOptions options = new MediaSeekOptions.Builder().setPosition(entry.startTime).build();
            RemoteMediaClient remoteMediaClient = activity.getUIMediaController().getRemoteMediaClient();
            remoteMediaClient.seek(options);
            dialog.dismiss();
        }
    }

    @Override
    public final Object execute() {
        return Uploader.c((Uploader) owner, (Map) value);
    }
}
