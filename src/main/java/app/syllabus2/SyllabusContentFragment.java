/*
 * Shows one syllabus page, named by the "title" argument and fetched with the "op" argument. The
 * syllabus field is shared state: loadData fills it from the local database, onResult replaces it
 * with the server copy and saves it, and onFinished renders its HTML and optional subjects.
 * loadData depends on pageTitle and pageOperation, which onViewCreated reads first.
 */
package app.syllabus2;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.course.ContentItem;
import app.remote.ApiCallback;
import app.remote.ApiRequestTask;
import app.syllabus.SyllabusAdapter;
import app.ui.base.VisibleLoadingFragment;
import util.HtmlLoader;

import com.garritia.selmetro.app.R;

import org.json.JSONArray;
import org.json.JSONException;

public class SyllabusContentFragment extends VisibleLoadingFragment implements ApiCallback {

    public String pageTitle = null;
    public String pageOperation = null;
    public WebView webView;
    public LinearLayout optionalContainer;
    public RecyclerView recyclerView;
    public ContentItem syllabus = new ContentItem();

    @Override
    public final int getContentLayoutResId() {
        return R.layout.syllabus_fragment;
    }

    @Override
    public final void onResult(JSONArray jsonArray, String token) {

        try {
            // Only the first object of the response is used. An empty array or bad JSON throws
            // JSONException, which is printed and leaves both syllabus and the database unchanged.
            syllabus = new ContentItem(syllabus, jsonArray.getJSONObject(0));
            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getContext());
            databaseHelper.saveSubjectSyllabus(syllabus);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onViewCreated(View view) {
        super.onViewCreated(view);
        webView = view.findViewById(R.id.mainWebView);
        optionalContainer = view.findViewById(R.id.ll_optional);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setNestedScrollingEnabled(false);
        // getArguments() must be non-null here. Either value is null if its key is absent.
        pageOperation = getArguments().getString("op");
        pageTitle = getArguments().getString("title");
        syllabus.name = pageTitle;

    }

    @Override
    public final void loadData() {

        /*
            The time stamp of the cached syllabus is sent with the request.
            Without a usable cached copy a zero time stamp is sent.
        */

        String timeStamp = "0000-00-00 00:00:00";
        try {
            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getContext());
            syllabus = databaseHelper.getSubjectSyllabus(pageTitle);
            if (!syllabus.isIncomplete()) {
                timeStamp = syllabus.timeStamp;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ApiEndpoints.iasSyllabusUrl);
        urlBuilder.append("op").append("=").append(pageOperation);
        // For op "prelims" with no usable cache, the appended query is
        // op=prelims&time_stamp=0000-00-00 00:00:00.
        urlBuilder.append("&").append("time_stamp").append("=").append(timeStamp);
        String url = urlBuilder.toString();
        ApiRequestTask apiRequestTask = new ApiRequestTask(url, this);
        apiRequestTask.execute();

    }

    @Override
    public final void onFinished(String message, String token, boolean success) {

        // An incomplete item has nothing to fall back on, so a failed request shows the error view
        // with the message and stops. A complete item is shown even when the refresh failed.
        if (syllabus.isIncomplete()) {
            showContent(success);
            errorView.setMessage(message);
            errorView.setImageResource(0);
            if (!success) {
                return;
            }
        } else {
            showContent(true);
        }
        HtmlLoader.load(webView, syllabus.html);
        HtmlLoader.configure(webView);

        JSONArray optionals = syllabus.optionalSubjects;
        // The optional-subjects grid is shown only for a non-empty list. Otherwise
        // optionalContainer keeps the visibility set in the layout.
        if (optionals != null && optionals.length() > 0) {
            optionalContainer.setVisibility(View.VISIBLE);
            SyllabusAdapter syllabusAdapter = new SyllabusAdapter(getContext(), syllabus.optionalSubjects);
            recyclerView.setAdapter(syllabusAdapter);
        }

    }
}
