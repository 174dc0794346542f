/*
 * Shows a PDF named by the "url" and "title" extras. With "temp_download" set, it works from a
 * copy in the cache directory's StudyHub/Infographics folder: an existing copy is opened through
 * PdfHelper and this activity finishes, and a missing one is fetched through DownloadManager2.
 * Without that extra, the URL is rendered directly in PdfRendererView. The toolbar's up arrow acts
 * as back.
 */
package com.garritia.selmetro.app.homeScreen.TopLevel;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.api2.ApiEndpoints;
import app.preferences.MaterialType;
import download.DownloadManager2;
import app.pdf.PdfHelper;

import com.rajat.pdfviewer.PdfRendererView;
import com.garritia.selmetro.app.R;

import com.rajat.pdfviewer.PdfEngine;
import com.rajat.pdfviewer.PdfQuality;

import java.io.File;

public class OnlineReader extends AppCompatActivity {

    /**
     * Static, so code without a reference to the activity can reach the latest reader and its
     * progress bar; each onCreate overwrites both.
     */
    public static OnlineReader instance;

    public static ProgressBar progressBar;

    public Toolbar toolbar;

    public String title = "StudyHub";
    public String url = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen_online_reader);

        instance = this;

        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progress_bar);

        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(title);

        if (getIntent().getBooleanExtra("temp_download", false)) {

            // The file name is the URL's last path segment, e.g. ".../docs/map.pdf" gives
            // "map.pdf"; with no slash, lastIndexOf returns -1 and the whole URL is used.
            File file = new File(getCacheDir() + "/StudyHub/Infographics/" + url.substring(url.lastIndexOf("/") + 1));

            if (file.exists()) {

                // If this key is already in HomeScreen.searchHistory, neither branch runs and the
                // activity stays open.
                if (!HomeScreen.searchHistory.contains(ApiEndpoints.s3BucketName + "/" + ApiEndpoints.infographicsFolder + url.substring(url.lastIndexOf("/") + 1))) {

                    progressBar.setVisibility(View.GONE);

                    // finish() only marks the activity to close, so the call goes on and the file
                    // is opened with this activity as context.
                    instance.finish();

                    PdfHelper.openFile(this, file, null);
                }

            } else {

                // The download key is infographicsFolder plus the file name, which is the same key
                // checked against searchHistory above.
                DownloadManager2.startDownload(this, MaterialType.TEMP_DOWNLOAD, ApiEndpoints.s3BucketName, ApiEndpoints.infographicsFolder + url.substring(url.lastIndexOf("/") + 1), "Infographics/" + url.substring(url.lastIndexOf("/") + 1), title);
            }
        } else {

            PdfRendererView pdfRendererView = findViewById(R.id.pdfView);
            pdfRendererView.initWithUrl(url, PdfQuality.FAST, PdfEngine.INTERNAL);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
