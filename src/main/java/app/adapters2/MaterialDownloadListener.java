package app.adapters2;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.garritia.selmetro.app.R;
import app.api2.ApiEndpoints;
import app.model.CallSession;
import app.model3.StudyMaterialBundle;
import app.pdf.PdfHelper;
import app.preferences.MaterialType;
import app.storage.AppStorage;

import java.io.File;

import org.json.JSONObject;

import kotlin.text.StringsKt;
import download.DownloadManager2;

/**
 * Row click for a study material. It opens the local PDF if one is present, otherwise, when the
 * row has a PDF config, it starts the download and animates the row icon.
 */
public final class MaterialDownloadListener implements View.OnClickListener {
    public final MaterialAdapter adapter;
    public final JSONObject material;
    public final MaterialAdapter.MaterialViewHolder viewHolder;
    public final String title;
    // The config of this row, taken at bind time; the adapter's field follows the last bound row.
    public final StudyMaterialBundle pdfConfig;

    public MaterialDownloadListener(MaterialAdapter adapter, JSONObject jsonObject, String string, MaterialAdapter.MaterialViewHolder materialViewHolder) {
        this.adapter = adapter;
        this.material = jsonObject;
        this.title = string;
        this.viewHolder = materialViewHolder;
        this.pdfConfig = adapter.pdfConfig;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String pdf = this.material.optString("material_pdf");
        // optString gives "" when material_pdf is missing. If the derived file name is empty, the
        // click does nothing.
        String fileName = StringsKt.substringAfterLast(pdf, "/", pdf);
        if (fileName.length() > 0) {
            MaterialType materialType = MaterialType.STUDY_MATERIAL;
            File pdfFile = AppStorage.getFile(materialType, fileName);
            // The local file is looked up by name alone, so an existing file is opened without
            // contacting the server.
            if (pdfFile.exists()) {
                PdfHelper.openFile(this.adapter.context, pdfFile, "study_material");
                return;
            }
            // A material without a PDF config is not downloaded.
            if (this.pdfConfig == null) {
                return;
            }
            // Not downloaded yet: start the download and show the progress animation
            DownloadManager2.startDownload(new CallSession(this.adapter.context, ApiEndpoints.awsSecretKey, ApiEndpoints.materialFolder + fileName, fileName, this.adapter.context.getString(R.string.study_material) + " - " + this.title, materialType, this.pdfConfig.getStudyMaterial()));
            // The icon is disabled and dimmed so repeated taps on this row don't start another
            // download.
            this.viewHolder.downloadIcon.setEnabled(false);
            this.viewHolder.downloadIcon.setAlpha(0.6f);
            this.viewHolder.downloadIcon.setImageResource(R.drawable.download_animation_image);
            ((AnimationDrawable) this.viewHolder.downloadIcon.getDrawable()).start();
        }
    }
}
