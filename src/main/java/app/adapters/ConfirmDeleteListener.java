package app.adapters;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

/**
 * Positive button of the delete confirmation. It shows the row's progress bar, then deletes after
 * 800 ms through a Handler on the calling thread's looper.
 */
public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, int buttonNumber) {
        dialog.dismiss();

        // Show the deletion progress
        listener.holder.progressBar.setVisibility(View.VISIBLE);
        // delete the file after a short delay so the progress is visible
        Handler handler = new Handler();
        Runnable delete = new DeleteFileRunnable(this);
        // The delay keeps the progress bar on screen before the file goes.
        handler.postDelayed(delete, 800);
    }

    public ConfirmDeleteListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    public final DeleteClickListener listener;
}
