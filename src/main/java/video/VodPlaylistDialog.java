package video;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;

import java.util.ArrayList;

import app.network.ActivityUpdateTask;
import app.preferences.ClassEvent;
import app.preferences.PlayerMode;
import model.VodItem;

/**
 * The class's recordings ("watch again" list): picking one plays that VOD on the class screen the
 * way the watch-again button does; the one playing now (selected, -1 for none) is checked.
 */
public final class VodPlaylistDialog {

    public final AlertDialog.Builder builder;

    public VodPlaylistDialog(final Context context, ArrayList<VodItem> vods, final ClassroomActivity activity, final ClassroomActivity currentActivity, int selected) {
        String[] captions = new String[vods.size()];
        for (int i = 0; i < captions.length; i++) captions[i] = vods.get(i).caption;
        builder = new AlertDialog.Builder(context).setSingleChoiceItems(captions, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                currentActivity.setViewState(PlayerMode.PLAYER_SDK);
                currentActivity.watchAgainPosition = which;
                new ActivityUpdateTask(context, ClassEvent.LIVE_CLASS_STARTING_VOD, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    public final void show() {
        builder.show();
    }
}
