/*
 * Shows the materials of one study package and opens or downloads a material's PDF when a row is
 * picked. onCreate fetches the package using the "id" extra and the current user's uid, with this
 * activity as the task's result callback. onFilterSelected receives the material objects and fills
 * the list, and picks come back as an index in onIndexSelected. A picked material opens from local
 * storage when its file exists, or is downloaded when its pdf_config parses.
 */
package com.garritia.selmetro.app.activity.resources;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import json.value.JsonMapper;

import id.StringUtils2;

import java.io.File;
import java.util.ArrayList;

import app.preferences.MaterialType;

import callbacks2.FilterCallback;
import callbacks2.IndexCallback;
import callbacks2.CountCallback;

import app.model.ContextEntry;
import app.model.CallSession;

import org.json.JSONException;
import org.json.JSONObject;

import app.model3.StudyMaterialBundle;

import app.adapters2.MaterialAdapter;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;

import app.network.ApiResponseTask;

import app.pdf.PdfHelper;

import app.storage.AppStorage;

import download.DownloadManager2;

public class StudentMaterialPackageDetail extends AppCompatActivity implements FilterCallback, IndexCallback, CountCallback {

    public Toolbar toolbar;
    /**
     * Sentinel meaning no package id was given; the fetch is skipped while it remains.
     */
    public String materialId = "DEFAULT";
    public RecyclerView materialRecycler;
    public MaterialAdapter materialAdapter;
    public LinearLayoutManager layoutManager;
    public ArrayList<JSONObject> materials;
    /**
     * Parsed from the most recently picked material and reset to null when that material has none.
     */
    public StudyMaterialBundle pdfConfig;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_material_package_detail);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if (getIntent() != null) {
            materialId = getIntent().getStringExtra("id");
        }
        ContextEntry.updateContext(this);
        materialRecycler = findViewById(R.id.student_list_material_further_detail);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        if (!materialId.equals("DEFAULT")) {
            String materialId = this.materialId;
            String userId = (String) DatabaseHelper.getUser().get("uid");
            // The URL carries the user's uid as mid and the package id as material_id.
            String materialPackageUrl = ApiEndpoints.materialDataUrl + "mid=" + userId + "&op=fetch_material_data&material_id=" + materialId;

            ApiResponseTask apiResponseTask = new ApiResponseTask();
            apiResponseTask.context = this;
            // Results arrive later through this activity's callback methods, so the list is not
            // filled inside onCreate.
            apiResponseTask.resultCallback = this;
            apiResponseTask.execute(new String[]{materialPackageUrl, "student_material_further", "Encyrpt"});
        }
    }

    @Override
    public final void onFilterSelected(String tag, ArrayList entries) {
        // An empty list leaves the screen as it was; a non-empty one replaces the list and
        // registers this activity as the adapter's click listener.
        if (entries.size() != 0) {
            materials = entries;
            int noOfMaterials = materials.size();
            materialAdapter = new MaterialAdapter(this, materials);
            materialAdapter.clickListener = this;
            materialRecycler.setLayoutManager(layoutManager);
            materialRecycler.setAdapter(materialAdapter);
        }
    }

    @Override
    public final void onIndexSelected(int index) {
        // index is read against materials, so it must refer to the list most recently set in
        // onFilterSelected.
        String materialName = materials.get(index).optString("material_name");
        // Only the part of material_pdf after its last slash is used as the local file name; when
        // that is empty nothing is opened or downloaded.
        String fileName = StringUtils2.substringAfterLast(materials.get(index).optString("material_pdf"), "/", 1);
        try {
            JSONObject jsonObject = materials.get(index).getJSONObject("pdf_config");
            // If this entry has no pdf_config, pdfConfig is cleared.
            pdfConfig = (StudyMaterialBundle) new JsonMapper().fromJson(StudyMaterialBundle.class, jsonObject.toString());
        } catch (JSONException e) {
            pdfConfig = null;
            e.printStackTrace();
        }
        if (fileName.length() > 0) {
            File downloadFile = AppStorage.getFile(MaterialType.STUDY_MATERIAL, fileName);
            // A copy already in storage is opened directly. Otherwise, when a pdf_config is present,
            // a download is queued and the list refreshed.
            if (downloadFile.exists()) {
                PdfHelper.openFile(this, downloadFile, "study_material");
            } else if (pdfConfig != null) {
                // The download targets the material folder path plus the file name, and is
                // labelled with the study-material string followed by the material name.
                CallSession callSession = new CallSession(
                        this,
                        ApiEndpoints.awsSecretKey,
                        ApiEndpoints.materialFolder + fileName,
                        fileName,
                        getString(R.string.study_material) + " - " + materialName,
                        MaterialType.STUDY_MATERIAL,
                        pdfConfig.getStudyMaterial());
                DownloadManager2.startDownload(callSession);
                materialAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onCountChanged(int count) {

    }
}
