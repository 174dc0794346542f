package app.auth;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;

import app.preferences.DownloadAction;
import app.preferences.MaterialType;
import callbacks2.QuizActionListener;

/**
 * Long press on a row's download button: when the file is already saved (showDialog), gives
 * haptic feedback and offers "Download again" or "Delete". The listener deletes the file: through
 * onMaterialAction when a MaterialType was bound, else through onDownloadAction(DELETE).
 */
public final class LongPressFeedback {

    public final Context context;
    public final QuizActionListener listener;
    public final View anchorView;
    public final int position;
    public boolean showDialog;

    public LongPressFeedback(Context context, QuizActionListener listener, View anchorView, int position, boolean showDialog) {
        this.context = context;
        this.listener = listener;
        this.anchorView = anchorView;
        this.position = position;
        this.showDialog = showDialog;
    }

    public void bindLongClick(final MaterialType type) {
        anchorView.setOnLongClickListener(v -> {
            if (!showDialog) {
                return false;
            }
            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            new AlertDialog.Builder(context)
                    .setMessage(context.getString(R.string.pdf_long_click_dialogue_msg))
                    .setPositiveButton("Download again", (dialog, which) -> {
                        delete(type);
                        anchorView.performClick();
                        listener.onDownloadAction(DownloadAction.DOWNLOAD_AGAIN, position);
                        dialog.dismiss();
                    })
                    .setNegativeButton("Delete", (dialog, which) -> {
                        delete(type);
                        listener.onPositionClick(position);
                        dialog.dismiss();
                    })
                    .show();
            return true;
        });
    }

    private void delete(MaterialType type) {
        if (type == null) {
            listener.onDownloadAction(DownloadAction.DELETE, position);
        } else {
            listener.onMaterialAction(type, position);
        }
    }
}
