/*
 * Handles the download button of an infographics row: it opens the file if it is already stored,
 * downloads it if the device is online, and otherwise shows a no-connection dialog. PDFs go
 * through PdfHelper into open-resources storage. Images are kept under SelmeTro/images on external
 * storage and fetched through TransferManager. The listener is built with the adapter, the
 * position and the view holder, and updates that holder's view count and button directly.
 */
package app.adapters2;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

import java.io.File;

import app.api2.ApiEndpoints;
import app.pdf.PdfHelper;
import app.preferences.MaterialType;
import app.report.ResourceReportTask;
import app.storage.AppStorage;
import app.transfer.TransferManager;
import text.TextBuilder;
import kotlin.text.StringsKt;

public final class DownloadClickListener implements android.view.View.OnClickListener
{
    public final InfographicsAdapter adapter;
    public final int position;
    public final InfographicsAdapter.InfographicsViewHolder holder;

    public DownloadClickListener(InfographicsAdapter adapter, int position, InfographicsAdapter.InfographicsViewHolder holder)
    {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        String downloadUrl = this.adapter.items.get(this.position).fileLocation;
        // The name is the text after the last slash, or the whole URL when there is no slash; for
        // .../charts/Trade%20Map.pdf it is Trade%20Map.pdf.
        String fileName = StringsKt.substringAfterLast(downloadUrl, "/", downloadUrl);

        File file;
        // A URL containing .pdf anywhere counts as a PDF. Only PDF names have %20 turned back into
        // spaces, so Trade%20Map.pdf is looked for as Trade Map.pdf.
        if (downloadUrl.contains(".pdf"))
        {
            file = AppStorage.getFile(MaterialType.OPEN_RESOURCES, fileName.replaceAll("%20", " "));
        }
        else
        {
            file = new File(new File(Environment.getExternalStorageDirectory() + "/SelmeTro/images/"), fileName);
        }

        if (file.exists())
        {
            Toast.makeText(this.adapter.context, TextBuilder.builderOf("Opening ").append(this.adapter.items.get(this.position).title).toString(), Toast.LENGTH_SHORT).show();

            try
            {
                if (downloadUrl.contains(".pdf"))
                {
                    PdfHelper.openFromLibrary(this.adapter.context, new File(file.getAbsolutePath()), this.adapter.items.get(this.position).title, MaterialType.OPEN_RESOURCES, "infographics", this.adapter.items.get(this.position).id);
                }
                else if (Build.VERSION.SDK_INT <= 23)
                {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

                    Uri uri = Uri.fromFile(new File(file.getAbsolutePath()));

                    intent.setData(uri);

                    this.adapter.context.sendBroadcast(intent);

                    InfographicsAdapter.openImage(this.adapter, String.valueOf(uri));
                }
                else
                {
                    PdfHelper.openImage(new File(file.getAbsolutePath()), this.adapter.context);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(this.adapter.context, "Unable to open file.", Toast.LENGTH_SHORT).show();
            }
            catch (OutOfMemoryError error)
            {
                Toast.makeText(this.adapter.context, "Out of memory.", Toast.LENGTH_SHORT).show();
            }
        }
        else if (ConnectivityReceiver.isConnected())
        {
            if (downloadUrl.contains(".pdf"))
            {
                PdfHelper.downloadFile(this.adapter.context, MaterialType.OPEN_RESOURCES, downloadUrl, this.adapter.items.get(this.position).title, "infographics", this.adapter.items.get(this.position).id);
            }
            else
            {
                new ResourceReportTask().execute(new String[]{"infographics", this.adapter.items.get(this.position).id, "INFOGRAPHICS"});

                // The view count must parse as a long; 99 becomes 100, which is written back to
                // the item and shown through formatCount.
                long downCount = (Long.parseLong(this.adapter.items.get(this.position).view)) + 1;

                this.adapter.items.get(this.position).view = String.valueOf(downCount);

                String displayCount = this.adapter.formatCount(downCount);

                this.holder.views.setText(displayCount + " views");
                this.adapter.notifyDataSetChanged();

                Toast.makeText(this.adapter.context, TextBuilder.builderOf("Downloading ").append(this.adapter.items.get(this.position).title).toString(), Toast.LENGTH_SHORT).show();

                // This follows the same rule as fileName: lastIndexOf returns -1 when there is no
                // slash, so the substring then starts at 0. The raw name, with %20 kept, is
                // appended to the infographics folder key.
                String finalFileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);

                TransferManager.download(this.adapter.context, ApiEndpoints.infographicsFolder + finalFileName, ApiEndpoints.s3BucketName);
            }

            // Both download paths dim the button to 60% opacity and disable it, so it accepts no
            // further taps.
            this.holder.downloadButton.setAlpha(0.6F);
            this.holder.downloadButton.setEnabled(false);
        }
        else
        {
            new AlertDialog.Builder(this.adapter.context).setMessage(this.adapter.context.getResources().getString(R.string.no_internet_connection))
                    .setNegativeButton(17039370, new DismissClickListener()).show();
        }

        this.adapter.notifyDataSetChanged();
    }
}
