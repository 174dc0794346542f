/*
 * Handles the click on a good-copy row. A local PDF that exists is opened; otherwise a CallSession
 * download is started and the row's icon is switched at once to a disabled, animated state. The
 * path is looked up from the adapter by position at click time. The row title captured at bind
 * time is reused for the download label.
 */
package app.mains.download;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.garritia.selmetro.app.R;

import java.io.File;

import app.api2.ApiEndpoints;
import app.model.CallSession;
import app.pdf.PdfHelper;
import app.preferences.MaterialType;
import app.storage.AppStorage;
import download.DownloadManager2;

public final class GoodCopyClickListener implements View.OnClickListener {
    public final GoodCopiesAdapter adapter;
    public final GoodCopiesAdapter.GoodCopyViewHolder holder;
    public final int position;
    public final String title;

    public GoodCopyClickListener(GoodCopiesAdapter goodCopiesAdapter, int i, String str, GoodCopiesAdapter.GoodCopyViewHolder goodCopyViewHolder) {
        this.adapter = goodCopiesAdapter;
        this.position = i;
        this.title = str;
        this.holder = goodCopyViewHolder;
    }

    @Override
    public void onClick(View view) {
        String str = this.adapter.paths.get(this.position);
        File file = AppStorage.getFile(MaterialType.MAINS_GOOD_COPY, str);
        if (file.exists()) {
            PdfHelper.openFile(this.adapter.context, file, "mains");
            return;
        }
        // For example, the title "Answer Script 2" gives "<mains_test_series> - Answer Script 2".
        String purchaseTitle = this.adapter.context.getString(R.string.mains_test_series) + " - " + this.title;
        DownloadManager2.startDownload(new CallSession(this.adapter.context, ApiEndpoints.awsSecretKey, ApiEndpoints.mainsGoodCopyFolder + str, str, purchaseTitle, MaterialType.MAINS_GOOD_COPY, this.adapter.downloadListener));
        // The icon is changed right away instead of waiting for a rebind. A later bind decides its
        // state from HomeScreen.searchHistory and the file.
        this.holder.downloadIcon.setEnabled(false);
        this.holder.downloadIcon.setAlpha(0.6f);
        this.holder.downloadIcon.setBackgroundResource(R.drawable.download_animation_image);
        ((AnimationDrawable) this.holder.downloadIcon.getBackground()).start();
    }
}
