/*
 * Lists the interview PDF packages the signed-in user owns, and opens or downloads each one when
 * it is selected. onCreateView starts an ApiResponseTask for the user's packages with this
 * fragment as its result callback. onFilterSelected then receives the parsed list and shows it in
 * the RecyclerView, a buy-courses prompt, or a connection error. Taps from PdfPackageAdapter
 * arrive in onIndexSelected, which opens a stored file, reports an unusable file name, downloads
 * the file, or warns that there is no connection. The result must arrive after onActivityCreated,
 * since onFilterSelected uses the recyclerView and layoutManager set there.
 */
package app.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.constants.flags.NonAvailabilityView;
import app.network.ApiResponseTask;
import app.pdf.PdfHelper;
import app.preferences.ErrorType;
import app.preferences.MaterialType;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.recycler.SpaceItemDecoration;
import app.report2.ErrorReportDialog;
import app.storage.AppStorage;
import app.ui.lists.PdfPackageAdapter;
import text.TextBuilder;
import callbacks2.CountCallback;
import callbacks2.FilterCallback;
import callbacks2.IndexCallback;
import id.StringUtils2;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class InterviewMaterialFragment extends Fragment implements FilterCallback, CountCallback, IndexCallback {
    /**
     * Package JSON objects in adapter order; set by onFilterSelected and indexed by
     * onIndexSelected.
     */
    public ArrayList<JSONObject> packages;
    public PdfPackageAdapter adapter;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public View rootView;
    public ViewGroup container;
    public static final int DEFAULT_ID = 0;
    public LayoutInflater inflater;
    public NonAvailabilityView emptyState;
    public RelativeLayout interviewContainer;
    public CardView parentCard;

    @Override
    public final void onIndexSelected(int pos) {
        // A local file name is derived from the row's pdf value; an empty name leaves file null.
        String pdf = packages.get(pos).optString("pdf");
        String pileName = StringUtils2.substringAfterLast(pdf, "/", 1);
        File file = null;
        if (pileName.length() > 0) {
            file = AppStorage.getFile(MaterialType.INTERVIEW_SCHEDULE, pileName);
        }
        // Cases in order: a stored copy exists and opens; a null file triggers an error report; a
        // missing file is downloaded when online; otherwise a no-internet dialog shows.
        if (file != null && file.exists()) {
            PdfHelper.openFile(getActivity(), file, "interview");
        } else if (file == null) {
            FragmentActivity activity = getActivity();
            String string = activity.getResources().getString(R.string.amazon_s3_exception);
            StringBuilder builder = TextBuilder.start("Unable to download ");
            // Underscores in the type's string form become spaces, giving a body of the form
            // "Unable to download <type> file".
            String lowerCase = MaterialType.INTERVIEW_SCHEDULE.toString().replaceAll("_", " ");
            builder.append(lowerCase);
            builder.append(" file");

            String body = builder.toString();
            String materialType = MaterialType.INTERVIEW_SCHEDULE.toString();
            ErrorType errorType = ErrorType.PDF_NOT_DOWNLOADED;
            String message = "File name was of 0 length.";
            ErrorReportDialog.reportProblem(activity, string, body, errorType, pdf, materialType, message);
        } else if (ConnectivityReceiver.isConnected()) {
            FragmentActivity activity = getActivity();
            String title = getString(R.string.title_fragment_interview) + " - " + packages.get(pos).optString("package_name");
            String tag = "interview";
            String id = packages.get(pos).optString("package_id");

            PdfHelper.downloadFile(activity, MaterialType.INTERVIEW_SCHEDULE, pdf, title, tag, id);
            // Refreshes the rows after the download starts so the adapter can redraw this item.
            adapter.notifyDataSetChanged();
        } else {
            new AlertDialog.Builder(getActivity())
                    .setMessage(getActivity().getResources().getString(R.string.no_internet_connection))
                    .setNegativeButton(android.R.string.ok, new DismissListener())
                    .show();
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = getActivity().findViewById(R.id.interview_list_material);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false means the items are not
        // reversed. The list is found through the activity, so the fragment's view must already be
        // attached to it.
        layoutManager = new LinearLayoutManager(getActivity(), 1, false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        this.container = container;
        this.inflater = inflater;
        // attachToRoot is false, so the returned view becomes the fragment's view rather than
        // being added to container directly.
        rootView = inflater.inflate(R.layout.fragment_interview, container, false);
        emptyState = new NonAvailabilityView(rootView, getActivity());
        emptyState.setImageResource(R.drawable.cloud_new);
        emptyState.setMessage("No internet connection");
        // 8 is View.GONE: the connection error view stays hidden until a failed fetch shows it.
        emptyState.setRootVisibility(8);
        // Retry detaches and re-attaches this fragment in two commits; reattaching recreates its
        // view, so onCreateView runs again and starts a fresh fetch.
        emptyState.setButton("Retry", new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                FragmentManager manager = getActivity()
                        .getSupportFragmentManager();

                androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                transaction.detach(InterviewMaterialFragment.this);
                transaction.commit();

                manager = getActivity()
                        .getSupportFragmentManager();

                transaction = manager.beginTransaction();
                transaction.attach(InterviewMaterialFragment.this);
                transaction.commit();
            }
        });

        interviewContainer = rootView.findViewById(R.id.rl_interview);
        parentCard = rootView.findViewById(R.id.parent_cardview);
        String userId = (String) DatabaseHelper.getUser().get("uid");

        // The user id is appended directly to the endpoint, for example interviewDataUrl + "7".
        String url2 = ApiEndpoints.interviewDataUrl + userId;

        ApiResponseTask task = new ApiResponseTask("Getting interview packages...");
        task.context = getActivity();
        task.resultCallback = this;
        task.execute(new String[]{url2, "interview"});
        return rootView;
    }

    @Override
    public final void onFilterSelected(String s, ArrayList list) {
        // A null list means the fetch failed, an empty list means no packages are owned, and
        // anything else is shown as rows.
        if (list != null) {
            if (list.size() != 0) {
                parentCard.setVisibility(View.VISIBLE);
                packages = list;
                adapter = new PdfPackageAdapter(getActivity(), list, MaterialType.INTERVIEW_SCHEDULE, "InterviewMaterial");
                // The fragment receives both row selections and actions from the adapter through
                // these two fields.
                adapter.listener = InterviewMaterialFragment.this;
                adapter.actionListener = InterviewMaterialFragment.this;
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                recyclerView.setHasFixedSize(true);
                recyclerView.addItemDecoration(new SpaceItemDecoration());
                recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            } else {
                parentCard.setVisibility(View.GONE);
                // The prompt layout is inflated unattached and then added to interviewContainer;
                // its buy button leads to course registration in the drawer.
                View view = inflater.inflate(R.layout.no_data_exists_with_buy, container, false);
                TextView noMoreData = view.findViewById(R.id.no_more_data_textview);
                noMoreData.setText(getActivity().getResources().getString(R.string.no_interview_packages_bought));
                Button buyCourses = view.findViewById(R.id.buy_courses);
                interviewContainer.addView(view);
                buyCourses.setOnClickListener(new CourseRegistrationClickListener2(this));
            }
        } else {
            emptyState.setMessage("Could not connect");
            // 0 is View.VISIBLE, revealing the error view with its Retry button.
            emptyState.setRootVisibility(0);
        }
    }

    @Override
    public final void onCountChanged(int i) {

    }
}
