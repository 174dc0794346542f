/*
 * Shows the user's prelims test packages and lets them open a package's tests or its schedule PDF.
 * onCreateView inflates the layout, prepares an offline view whose Retry button reloads the
 * fragment, and starts an ApiResponseTask with this fragment as its result callback.
 * onFilterSelected then fills packages and shows either the list or a no-packages message. The
 * list adapter gets this fragment as its listeners, and the positions passed to onCountChanged and
 * onIndexSelected index the same packages list. showPackageList depends on packagesList and
 * layoutManager, which onActivityCreated sets.
 */
package app.question;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.constants.flags.NonAvailabilityView;
import app.network.ApiResponseTask;
import app.pdf.PdfHelper;
import app.preferences.ErrorType;
import app.preferences.MaterialType;
import app.recycler.DividerItemDecoration;
import app.recycler.SpaceItemDecoration;
import app.report2.ErrorReportDialog;
import app.storage.AppStorage;
import app.ui.lists.PdfPackageAdapter;
import callbacks2.CountCallback;
import callbacks2.FilterCallback;
import callbacks2.IndexCallback;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.prelims.PreliminaryTestActivity;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

import id.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrelimsTestFragment extends Fragment implements FilterCallback, CountCallback, IndexCallback {
    public RecyclerView packagesList;
    public LinearLayoutManager layoutManager;
    public PdfPackageAdapter adapter;

    /**
     * Raw list of JSONObject package entries in server order; it is null until the first response
     * is parsed and is replaced on each parse.
     */
    public ArrayList packages;
    public CardView parentCardView;
    public static final int DEFAULT_INDEX = 0;
    public NonAvailabilityView emptyView;

    public View rootView, noPackagesView;
    /**
     * Holds the server's paid_user value, which is forwarded to the test screen. It is empty until
     * a response arrives, and optString also gives an empty string when the key is missing.
     */
    public String paidUser = "";
    public Button buyCoursesButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_prelim_test, container, false);
        parentCardView = rootView.findViewById(R.id.parent_cardview);
        noPackagesView = rootView.findViewById(R.id.no_prelims_packages);
        buyCoursesButton = rootView.findViewById(R.id.buy_courses);
        HashMap<String, String> user = DatabaseHelper.getUser();

        emptyView = new NonAvailabilityView(rootView);
        emptyView.setImageResource(R.drawable.cloud_new);
        emptyView.setMessage("No internet connection");
        emptyView.setRootVisibility(View.GONE);

        emptyView.setButton("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshFragment();
            }
        });

        // The stored user's uid becomes the mid parameter; for example, a uid of 42 appends
        // op=fetch_packages&mid=42 to the packages endpoint.
        String mid = user.get("uid");
        String url = ApiEndpoints.ptPackagesUrl + "op=fetch_packages&mid=" + mid;
        ApiResponseTask task = new ApiResponseTask();
        task.context = getActivity();
        task.resultCallback = this;
        task.execute(url, "test_fragment");

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is looked up through the activity rather than rootView, so the fragment's view
        // must already be in the activity's hierarchy, which holds by onActivityCreated.
        packagesList = (RecyclerView) getActivity().findViewById(R.id.packages_list_prelim);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    // Detaching and re-attaching the fragment rebuilds its view and reloads the packages.
    private void refreshFragment() {

        FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.detach(this);
        mFragmentTransaction.commit();

        // The attach goes in a second transaction committed after the detach, so the fragment is
        // torn down and rebuilt, which reruns onCreateView and its request.
        mFragmentManager = getActivity().getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.attach(this);
        mFragmentTransaction.commit();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onFilterSelected(String filterType, ArrayList data) {
        JSONObject json;
        try {
            if (data != null) {
                // Only the first element is used. It must be a JSONObject holding a result array;
                // otherwise the cast or getJSONArray throws, the catch below only logs it, and the
                // views stay unchanged.
                json = (JSONObject) data.get(0);
                packages = new ArrayList<>();
                JSONArray packagesJsonArray = json.getJSONArray("result");
                for (int i = 0; i < packagesJsonArray.length(); i++) {
                    JSONObject object = packagesJsonArray.getJSONObject(i);
                    packages.add(object);
                }
                paidUser = json.optString("paid_user");

                // Zero packages swaps the list card for the no-packages view, whose button sends
                // the user to course registration through RegistrationClickListener.
                if (packages.size() == 0) {
                    parentCardView.setVisibility(View.GONE);
                    noPackagesView.setVisibility(View.VISIBLE);
                    TextView noTest = rootView.findViewById(R.id.no_more_data_textview);
                    noTest.setText(getActivity().getResources().getString(R.string.no_prelims_packages_bought));
                    buyCoursesButton.setOnClickListener(new RegistrationClickListener(this));
                } else {
                    showPackageList();
                }

            } else {
                // Null data is treated as a connection failure: the offline view is shown with
                // this message and its Retry button.
                emptyView.setMessage("Could not connect");
                emptyView.setRootVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the dialog it is attached to; it serves as the OK button of the no-internet alert in
     * onIndexSelected.
     */
    public static final class DismissClickListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(final DialogInterface dialog, final int which) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCountChanged(int position) {
        // position indexes packages, so it must be below packages.size(); the entry supplies the
        // package id and name for the test screen.
        JSONObject test = (JSONObject) packages.get(position);
        try {
            String packageId = test.getString("package_id");
            Bundle bundle = new Bundle();
            bundle.putString("package_id", packageId);
            bundle.putString("UID", DatabaseHelper.getUser().get("uid"));
            bundle.putString("PACKAGE_NAME", ((JSONObject) packages.get(position))
                    .getString("package_name"));
            bundle.putString("paid", paidUser);

            // All values travel in one Bundle under the test_detail extra. A missing package_id or
            // package_name throws JSONException before startActivity, so nothing opens and the
            // error is only logged.
            Intent intent = new Intent();
            intent.putExtra("test_detail", bundle).setClass(getActivity(), PreliminaryTestActivity.class);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showPackageList() {
        parentCardView.setVisibility(View.VISIBLE);
        MaterialType s3Folder = MaterialType.PRELIMS_SCHEDULE;
        String fileType = "Prelims";
        adapter = new PdfPackageAdapter(getActivity(), packages, s3Folder, fileType);
        adapter.listener = this;
        adapter.actionListener = this;

        packagesList.setHasFixedSize(true);
        packagesList.setLayoutManager(layoutManager);
        packagesList.setAdapter(adapter);
        // Decorations accumulate on the RecyclerView, so each further call to this method adds
        // another spacing and divider pair.
        packagesList.addItemDecoration(new SpaceItemDecoration());
        packagesList.addItemDecoration(new DividerItemDecoration(getActivity()));
    }

    @Override
    public void onIndexSelected(int index) {
        // The result takes one of three branches: an existing local file opens, an unresolved file
        // (pdf null) is reported as a problem, and a resolved but absent file is downloaded when
        // online.
        String filePath = ((JSONObject) packages.get(index)).optString("pdf");
        String pdfName = StringUtils2.substringAfterLast(filePath, "/", 1);
        File pdf = null;
        // An empty name skips the lookup, leaves pdf null and sends control to the error report.
        if (pdfName.length() > 0) {
            pdf = AppStorage.getFile(MaterialType.PRELIMS_SCHEDULE, pdfName);
        }
        if (pdf != null && pdf.exists()) {
            PdfHelper.openFile(getActivity(), pdf, "prelims");
        } else if (pdf == null) {
            // Underscores in the material type's string form become spaces in the user-facing
            // error text.
            String exception = "Unable to download " + MaterialType.PRELIMS_SCHEDULE.toString().replaceAll("_", " ") + " file";
            String amazonS3Exception = getActivity().getResources().getString(R.string.amazon_s3_exception);
            ErrorType errorType = ErrorType.PDF_NOT_DOWNLOADED;
            String downloadUrl = filePath;
            String message = "File name was of 0 length.";
            ErrorReportDialog.reportProblem(getActivity(), amazonS3Exception, exception,
                    errorType, downloadUrl, MaterialType.PRELIMS_SCHEDULE.toString(), message);
        } else {
            if (ConnectivityReceiver.isConnected()) {
                // The download title joins the prelims_test_series string and the package name
                // with " - ".
                String title = getString(R.string.prelims_test_series) + " - " + ((JSONObject) packages
                        .get(index)).optString("package_name");
                PdfHelper.downloadFile(getActivity(), MaterialType.PRELIMS_SCHEDULE, filePath, title,
                        "prelims", ((JSONObject) packages.get(index)).optString("package_id"));
                adapter.notifyDataSetChanged();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(getActivity().getResources().getString(R.string.no_internet_connection)).setNegativeButton(android.R.string.ok, new DismissClickListener()).show();
            }
        }
    }

}
