/*
 * Lists the member's study-material packages fetched from the server, then opens or downloads each
 * package's PDF. onCreateView sends the request tagged "student_material". onFilterSelected shows
 * the retry view on failure, or an empty view with a course-registration button when the list is
 * empty. Otherwise it stores the list in items and binds PdfPackageAdapter with this fragment as
 * both listeners. The adapter callbacks then index into items: onCountChanged opens the package
 * detail screen, and onIndexSelected opens the local PDF or starts its download.
 */
package app.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.resources.StudentMaterialPackageDetail;
import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.constants.flags.NonAvailabilityView;
import app.model.CallSession;
import app.model3.StudyMaterialBundle;
import app.network.ApiResponseTask;
import app.pdf.PdfHelper;
import app.preferences.MaterialType;
import app.recycler.DividerItemDecoration;
import app.recycler.SpaceItemDecoration;
import app.storage.AppStorage;
import app.ui.lists.PdfPackageAdapter;
import callbacks2.CountCallback;
import callbacks2.FilterCallback;
import callbacks2.IndexCallback;
import download.DownloadManager2;
import id.StringUtils2;
import json.value.JsonMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class StudyMaterialFragment extends Fragment implements FilterCallback, CountCallback, IndexCallback {

    public static final int DEFAULT_POSITION = 0;

    public NonAvailabilityView errorView;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public PdfPackageAdapter adapter;
    public View contentCard, emptyView, rootView;
    /**
     * Set only when a non-empty list arrives; both item callbacks read from it by position.
     */
    public ArrayList<JSONObject> items;
    public StudyMaterialBundle pdfConfig;

    @Override
    public void onCountChanged(int index) {
        // Starts StudentMaterialPackageDetail with the row's "package_id" as "id"; if the key is
        // missing, the exception is printed and the screen opens without that extra.
        JSONObject bundle = items.get(index);
        Intent intent = new Intent();
        try{
            intent.putExtra("id", bundle.getString("package_id"));
        }catch (JSONException e){
            e.printStackTrace();
        }
        intent.setClass(getActivity(), StudentMaterialPackageDetail.class);
        startActivity(intent);
    }

    @Override
    public void onIndexSelected(int index) {
        // Parses "pdf_config" for the download below. On a parse failure, pdfConfig stays null
        // and no download is started.
        pdfConfig = null;
        try {
            JSONObject jsonObject = items.get(index).getJSONObject("pdf_config");
            pdfConfig = (StudyMaterialBundle) new JsonMapper().fromJson(StudyMaterialBundle.class, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String packageName = items.get(index).optString("package_name");
        String uri = items.get(index).optString("pdf");
        // The local file name is whatever StringUtils2 leaves after the last slash of the "pdf"
        // value; an empty result ends the method without opening or downloading anything.
        uri = StringUtils2.substringAfterLast(uri, "/", 1);
        File filePath;
        if (uri.length() > 0) {
            filePath = AppStorage.getFile(MaterialType.STUDY_MATERIAL, uri);
        } else {
            filePath = null;
            return;
        }
        // Open the downloaded file, otherwise start its download
        if (filePath.exists())
            PdfHelper.openFile(getActivity(), filePath, "study_material");
        else
        {
            if (pdfConfig == null)
                return;
            // The remote key is materialScheduleFolder plus the file name, and the download title
            // reads the study-material label, then " - ", then the package name.
            DownloadManager2.startDownload(new CallSession(getActivity(), ApiEndpoints.awsSecretKey,
                    ApiEndpoints.materialScheduleFolder + uri, uri, getString(R.string.study_material) +
                    " - " + packageName, MaterialType.STUDY_MATERIAL, pdfConfig.getStudyMaterial()));
            // Rows are redrawn once the download has been queued.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_student_material_data, container, false);
        errorView = new NonAvailabilityView(rootView,getActivity());
        errorView.setImageResource(R.drawable.cloud_new);
        errorView.setMessage("No internet connection");
        errorView.setRootVisibility(View.GONE);
        errorView.setButton("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detach and re-attach this fragment so that its view is rebuilt
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // Rebuilding the view runs onCreateView again, which sends the material request
                // anew.
                transaction.detach(StudyMaterialFragment.this);
                transaction.commit();
                FragmentManager fm1 = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction1 = fm1.beginTransaction();
                transaction1.attach(StudyMaterialFragment.this);
                transaction1.commit();
            }
        });
        recyclerView = rootView.findViewById(R.id.student_list_material);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        emptyView = rootView.findViewById(R.id.no_study_material);
        contentCard = rootView.findViewById(R.id.parent_cardview);

        HashMap<String, String> user = DatabaseHelper.getUser();
        String userId = user.get("uid");
        // The member id from the local user store goes into the query as mid.
        String url = ApiEndpoints.materialDataUrl+"op=fetch_materials_list&mid="+userId;
        ApiResponseTask apiResponseTask = new ApiResponseTask("Getting study material...");
        apiResponseTask.context = getActivity();
        apiResponseTask.resultCallback = this;
        // The "student_material" tag is passed through to onFilterSelected, which does not branch
        // on it.
        apiResponseTask.execute(url, "student_material", "Encyrpt");

        return rootView;
    }

    @Override
    public void onFilterSelected(String filterName, ArrayList gson) {
        // Null means the request failed; the retry view is shown with a connection message instead
        // of its earlier text.
        if (gson == null) {
            errorView.setMessage("Could not connect");
            errorView.setRootVisibility(View.VISIBLE);
        } else {
            // An empty list hides the card and wires the buy button to switch the home drawer to
            // course registration.
            if (gson.size() == 0) {
                contentCard.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                ((TextView)rootView.findViewById(R.id.no_more_data_textview))
                        .setText(getActivity().getResources().getString(R.string.no_study_material_packages));
                ((Button)rootView.findViewById(R.id.buy_courses)).setOnClickListener(new CourseRegistrationClickListener(this));
            } else {
                contentCard.setVisibility(View.VISIBLE);
                items = gson;
                adapter = new PdfPackageAdapter(getActivity(), gson, MaterialType.STUDY_MATERIAL, "StudyMaterial");
                // Both adapter callbacks come back to this fragment, so row taps reach
                // onCountChanged and onIndexSelected.
                adapter.listener = this;
                adapter.actionListener = this;
                recyclerView.setAdapter(adapter);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.addItemDecoration(new SpaceItemDecoration());
                recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
            }
        }
    }
}
