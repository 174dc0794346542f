package app.downloads.open;

import android.content.Context;

import com.garritia.selmetro.app.features.Downloads;

import java.io.File;

/**
 * Opens a downloaded file from the downloads list (posted after the row's tap).
 */
public final class OpenDownloadTask implements Runnable {
    public final Context context;
    public final Downloads activity;
    public final File file;

    public OpenDownloadTask(Context context, Downloads activity, File file) {
        this.context = context;
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void run() {
        Downloads.openFile(context, activity, file);
    }
}
