/*
 * Opens a complaint's screenshot from the app's images folder when its thumbnail is tapped, using
 * the adapter's context. Older platforms get a media scan broadcast followed by an image viewer
 * intent. Newer ones hand the file to PdfHelper.openImage.
 */
package app.complaint;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import app.pdf.PdfHelper;
import app.storage.AppStorage;

import java.io.File;

public final class ScreenshotClickListener implements View.OnClickListener {

    public final StudentComplainFragment.ComplainAdapter adapter;
    public final String fileName;

    public ScreenshotClickListener(StudentComplainFragment.ComplainAdapter adapter, String fileName){
        this.adapter=adapter;
        this.fileName=fileName;
    }

    @Override
    public void onClick(View view) {
        File file= new File(AppStorage.getImagesFolderPath(), fileName);
        // Up to API 23, the file URI is first scanned into the media store and then shown through
        // ACTION_VIEW with an image MIME type.
        if(Build.VERSION.SDK_INT<=23) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(file.getAbsolutePath()));
            intent.setData(uri);
            adapter.context.sendBroadcast(intent);
            String path = "" + uri;
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            viewIntent.setDataAndType(Uri.parse(path), "image/*");
            adapter.context.startActivity(viewIntent);
        }
        else{
    PdfHelper.openImage(new File(file.getAbsolutePath()), adapter.context);
        }
    }
}
