package app.callback;

import android.app.AlertDialog;
import android.app.Dialog;

import app.player5.SubtitleSearchAdapter;
import subtitles.CaptionEntry;

import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.ralronia.aegis.cast.internal.CustomExpandedControlsActivity;

/**
 * owner and value are the expanded-controls activity and its caption search dialog.
 */
public final class DialogAction implements SubtitleSearchAdapter.SearchResultListener {
    // the other roles (store reader, controller callbacks, datatransport upload) were library code merged here by the minifier; the app never constructs them

    public final Object owner;
    public final Object value;
    public final int kind;

    public DialogAction(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void onResultSelected(CaptionEntry entry) {
        ExpandedControllerActivity activity = (CustomExpandedControlsActivity) this.owner;
        Dialog dialog = (AlertDialog) this.value;
        // A null entry leaves the dialog open. Otherwise the remote player seeks to the entry's
        // position before the dialog is dismissed.
        if (entry != null) {
            MediaSeekOptions options = new MediaSeekOptions.Builder().setPosition(entry.startTime).build();
            RemoteMediaClient remoteMediaClient = activity.getUIMediaController().getRemoteMediaClient();
            remoteMediaClient.seek(options);
            dialog.dismiss();
        }
    }
}
