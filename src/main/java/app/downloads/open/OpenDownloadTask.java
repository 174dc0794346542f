package app.downloads.open;

import android.content.Context;

import com.garritia.selmetro.app.features.Downloads;

import java.io.File;

/**
 * Opens a tapped row of the downloads list (posted after the tap): a folder is shown in the list,
 * on top of the breadcrumb that back and the tabs walk up; a file opens in the app that views it.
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
        if (file.isDirectory()) {
            activity.pathStack.add(file);
            activity.refreshList();
        } else {
            Downloads.openFile(context, activity, file);
        }
    }
}
