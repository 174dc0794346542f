/*
 * Starts deleting an outdated downloaded PDF for one row. A click opens a themed confirmation
 * dialog whose Delete button hands this listener to ConfirmDeleteListener, which shows the
 * progress bar and later runs DeleteFileRunnable, while Cancel only dismisses the dialog. The
 * adapter, holder and file are kept so that those later steps reach the same row.
 */
package app.adapters;

import android.view.ContextThemeWrapper;
import android.view.View;

import com.garritia.selmetro.app.R;

import java.io.File;

public final class DeleteClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                new ContextThemeWrapper(this.adapter.activity, R.style.VisionAppTheme_Base_AlertDialog));
        builder.setMessage(adapter.activity.getResources().getString(R.string.confirm_old_pdf_deletion))
                .setPositiveButton("Delete", new ConfirmDeleteListener(this))
                .setNegativeButton("Cancel", new CancelDialogListener())
                .show();
    }

    public final CurrentAffairsAdapter adapter;
    public final CurrentAffairsAdapter.CurrentAffairsViewHolder holder;
    public final File file;

    public DeleteClickListener(CurrentAffairsAdapter adapter, CurrentAffairsAdapter.CurrentAffairsViewHolder holder, File file) {
        this.adapter = adapter;
        this.holder = holder;
        this.file = file;
    }
}
