/*
 * Handles the download button of one topper row. If the local file exists, it opens it from the
 * library and logs an open event. Otherwise, when connected, it reports the download, raises the
 * shown count, starts the download, logs a download event and starts the holder's animation, and
 * when offline it shows a no-connection dialog. Row data is read fresh from owner.topperList at
 * the stored position on each click.
 */
package app.adapters;

import android.app.Activity;
import android.view.View;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

import java.io.File;

import app.pdf.PdfHelper;
import app.preferences.MaterialType;
import app.report.ResourceReportTask;
import app.ui.handlers.CancelDialogListener;
import widgets.ViewUtils2;

public final class DownloadClickListener implements View.OnClickListener {
    @Override
    public void onClick(View listener) {
        // An existing file is opened whatever the connectivity, so downloaded copies open offline.
        if (file.exists()) {
            PdfHelper.openFromLibrary(owner.activity, file, owner.topperList.get(position).name, MaterialType.OPEN_RESOURCES, "filter_out", owner.topperList.get(position).resId);
            TopperAdapter.logDownloadEvent(owner.activity, title, owner.topperList.get(position).name + " Copy " + owner.topperList.get(position).sequence.intValue(), "open", owner.topperList.get(position).resId, owner.topperList.get(position).subject);
        } else if (ConnectivityReceiver.isConnected()) {
            new ResourceReportTask().execute("toppers_copy", owner.topperList.get(position).resId, "TOPPERS_ANS_BOOKLET");
            // viewCount (the download count) is decimal text, raised locally so the row shows the new count before any
            // server update.
            long downloads = Long.parseLong(owner.topperList.get(position).viewCount) + 1L;
            // For example, a viewCount of "41" becomes "42" here; text that is not plain decimal
            // throws NumberFormatException before any download starts.
            owner.topperList.get(position).viewCount = String.valueOf(downloads);
            String count = ViewUtils2.formatCount(String.valueOf(downloads));
            holder.downloadCount.setText("Downloads : " + count);
            Activity activity = owner.activity;
            String label = owner.activity.getString(R.string.toppers_answer_copy) + " - " + owner.topperList.get(position).name;
            // title goes in the slot where CurrentAffairsAdapter passes the PDF URL, and label,
            // built from the answer-copy string and the topper name, goes in the slot where it
            // passes the item name.
            PdfHelper.downloadFile(activity, MaterialType.OPEN_RESOURCES, title, label, "filter_out", owner.topperList.get(position).resId);
            TopperAdapter.logDownloadEvent(owner.activity, title, owner.topperList.get(position).name + " Copy " + owner.topperList.get(position).sequence.intValue(), "download", owner.topperList.get(position).resId, owner.topperList.get(position).subject);
            holder.startDownloadAnimation();
        } else {
            new androidx.appcompat.app.AlertDialog.Builder(owner.activity)
                    .setMessage(owner.activity.getResources().getString(R.string.no_internet_connection))
                    .setNegativeButton(android.R.string.ok, new CancelDialogListener(8)).show();
        }
    }

    public DownloadClickListener(TopperAdapter owner, File file, int position, String title, TopperAdapter.TopperViewHolder holder) {
        this.owner = owner;
        this.file = file;
        this.position = position;
        this.title = title;
        this.holder = holder;
    }

    public final File file;
    public final int position;
    public final String title;
    public final TopperAdapter.TopperViewHolder holder;
    public final TopperAdapter owner;
}
