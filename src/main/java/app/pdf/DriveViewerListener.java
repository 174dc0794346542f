/*
 * Shows a dialog button handler that opens the given address in an online document viewer, sending
 * an ACTION_VIEW intent with a text/html type. It is used when a download cannot be queued.
 */
package app.pdf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class DriveViewerListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final String url;

    public DriveViewerListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.context;
        String url = this.url;
        Intent intent = new Intent("android.intent.action.VIEW");
        // The url is appended to the viewer's query string as it stands, without encoding.
        intent.setDataAndType(Uri.parse("http://drive.google.com/viewer?url=" + url), "text/html");
        context.startActivity(intent);
    }
}
