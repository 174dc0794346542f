/*
 * Shows the signed-in user's purchased mains packages in a list with an upload button.
 * onCreateView builds the views and either starts LoginActivity for request 6565 or starts
 * FetchPackagesTask. onActivityResult resumes the fetch after a successful login or finishes the
 * activity. FetchPackagesTask downloads the response off the main thread, turns failure strings
 * into the connection error view, and passes anything else to parsePackages. parsePackages fills
 * five parallel lists by position, installs the adapter and item click listener, and schedules
 * AddFooterRunnable.
 */
package app.question;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.activity.mains.MainsAnswerScriptUploadActivity;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.constants.flags.NonAvailabilityView;
import app.mains.download.PackageAdapter;
import app.storage.LoginPreferences;
import app.ui.compose.NetworkClient;
import app.dialog.LoadingDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackagesFragment extends Fragment {
    public ListView listView;
    public PackageAdapter adapter;
    /**
     * The last parsed "result" array; its positions match the five lists below.
     */
    public JSONArray results = null;
    public ArrayList<String> statuses;
    public ArrayList<Integer> packageIds;
    public ArrayList<Integer> totalTests;
    public ArrayList<String> pdfs;
    public ArrayList<String> packageNames;
    public LoadingDialog progressDialog;
    /**
     * Static, so the last fetch URL is shared by every instance of this fragment.
     */
    public static String fetchUrl;
    public String userId;
    public View noPackagesView;
    public CardView parentCard;
    public View rootView;
    public Button buyCoursesButton;
    public LayoutInflater inflater;
    public FloatingActionButton uploadFab;
    public NonAvailabilityView emptyState;

    /**
     * Static helper that renders a response body into the given fragment's views; those views must
     * already exist from onCreateView.
     */
    public static void parsePackages(PackagesFragment packagesFragment, String jsonPacks) {
        PackagesFragment fragment = packagesFragment;
        // After the dialog shows, execution continues, and parsing the empty string throws
        // JSONException, which the catch absorbs. FetchPackagesTask never passes an empty string
        // here.
        if (jsonPacks.equals("")) {
            new AlertDialog.Builder(fragment.getActivity())
                    .setMessage(fragment.getActivity().getString(R.string.generic_error))
                    .setNegativeButton(android.R.string.ok, new BackPressDialogListener(packagesFragment))
                    .show();
        }

        try {

            // Fresh lists on each parse, so a fetch after a retry or login does not append to
            // earlier rows.
            fragment.statuses = new ArrayList<>();
            fragment.packageIds = new ArrayList<>();
            fragment.totalTests = new ArrayList<>();
            fragment.pdfs = new ArrayList<>();
            fragment.packageNames = new ArrayList<>();
            JSONObject jsonObj = new JSONObject(jsonPacks);
            // A body without a "result" array throws here and leaves the views unchanged.
            JSONArray all = jsonObj.getJSONArray("result");
            fragment.results = all;
            // No packages: hide the list card and upload button, and show the buy prompt wired to
            // course registration.
            if (all.length() == 0) {
                fragment.parentCard.setVisibility(View.GONE);
                fragment.uploadFab.setVisibility(View.GONE);
                fragment.noPackagesView.setVisibility(View.VISIBLE);
                TextView noMoreData = fragment.rootView.findViewById(R.id.no_more_data_textview);
                noMoreData.setText(fragment.getActivity().getResources().getString(R.string.no_mains_packages_bought));
                fragment.buyCoursesButton.setOnClickListener(new RegisterCourseClickListener(packagesFragment));
                return;
            }

            fragment.parentCard.setVisibility(View.VISIBLE);
            fragment.uploadFab.setVisibility(View.VISIBLE);
            // Example:
            // {"result":[{"status":1,"package_id":12,"total_tests":5,"pdf":"a.pdf","package_name":"A"}]}
            // adds "1", 12, 5, "a.pdf" and "A" at index 0 of each list. A missing key throws
            // mid-loop, leaving the lists partly filled and no adapter set.
            for (int i = 0; i < fragment.results.length(); i++) {
                JSONObject content = fragment.results.getJSONObject(i);
                fragment.statuses.add(String.valueOf(Integer.valueOf(content.getInt("status"))));
                fragment.packageIds.add(Integer.valueOf(content.getInt("package_id")));
                fragment.totalTests.add(Integer.valueOf(content.getInt("total_tests")));
                fragment.pdfs.add(String.valueOf(content.getString("pdf")));
                fragment.packageNames.add(String.valueOf(content.getString("package_name")));
            }

            ApiEndpoints.defaultPage.intValue();
            fragment.adapter = new PackageAdapter(fragment.getActivity(), fragment.packageIds, fragment.pdfs, fragment.packageNames);
            fragment.listView.setAdapter(fragment.adapter);
            // Delayed by 100 ms on the main thread so the list has laid out its rows before
            // AddFooterRunnable compares its bounds with the button.
            new Handler().postDelayed(new AddFooterRunnable(packagesFragment), 100);
            // PackageItemClickListener reads packageIds and packageNames by position, so it is
            // attached only after both are filled.
            fragment.listView.setOnItemClickListener(new PackageItemClickListener(fragment));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 6565 is the login request from onCreateView and 8897 is the mains section request from
        // PackageItemClickListener; other codes are ignored.
        switch (requestCode) {
            case 6565:
                userId = (String) DatabaseHelper.getUser().get("uid");
                LoginPreferences.getInstance(getActivity());
                // Returning from login without being signed in closes the hosting activity.
                if (!LoginPreferences.isLoggedIn()) {
                    getActivity().finish();
                } else {
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("op", "fetch_packages");
                        jsonObj.put("mid", userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Example: with uid "7" the URL ends in "op=fetch_packages&mid=7".
                    fetchUrl = ApiEndpoints.mainsDataAltUrl + "op=fetch_packages&mid=" + userId;
                    FetchPackagesTask fetchPackagesTask = new FetchPackagesTask();
                    Context context = rootView.getContext();
                    fetchPackagesTask.execute(new String[]{fetchUrl});
                    return;
                }
                break;
            case 8897:
                super.onActivityResult(requestCode, resultCode, data);
                return;
            default:
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.body_fragment_packages, group, false);
        emptyState = new NonAvailabilityView(rootView, getActivity());
        emptyState.setImageResource(R.drawable.cloud_new);
        emptyState.setMessage("No internet connection");
        emptyState.setRootVisibility(8);
        emptyState.setButton("Retry", new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.detach(PackagesFragment.this);
                transaction.commit();

                fragmentManager = getActivity()
                        .getSupportFragmentManager();

                transaction = fragmentManager.beginTransaction();
                transaction.attach(PackagesFragment.this);
                transaction.commit();
            }
        });

        // Kept in a field because AddFooterRunnable later inflates the blank footer with it.
        this.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        uploadFab = rootView.findViewById(R.id.upload_fab);
        parentCard = rootView.findViewById(R.id.parent_cardview);
        buyCoursesButton = rootView.findViewById(R.id.buy_courses);
        noPackagesView = rootView.findViewById(R.id.no_mains_packages);

        uploadFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent i = new Intent(getContext(), MainsAnswerScriptUploadActivity.class);
                startActivity(i);
            }
        });

        FragmentActivity activity = getActivity();
        LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(activity);
        // The wait dialog can't be cancelled by back or an outside tap; onPostExecute dismisses it
        // if it is showing.
        builder.cancelable = false;
        builder.canceledOnTouchOutside = false;
        builder.title = "Please wait";
        builder.message = "Fetching Mains Packages info";
        builder.prepare();
        progressDialog = builder.build();
        listView = rootView.findViewById(R.id.packages_list);
        // Keeps parent views from intercepting the list's touches so the list scrolls on its own.
        listView.setOnTouchListener(new ParentTouchListener());
        LoginPreferences.getInstance(getActivity());
        // Signed-out users go to LoginActivity first; the fetch then starts from onActivityResult
        // once login succeeds.
        if (!LoginPreferences.isLoggedIn()) {
            Context context = rootView.getContext();
            startActivityForResult(new Intent(context, LoginActivity.class), 6565);
        } else {
            userId = (String) DatabaseHelper.getUser().get("uid");
            fetchUrl = ApiEndpoints.mainsDataAltUrl + "op=fetch_packages&mid=" + userId;
            try {
                FetchPackagesTask fetchPackagesTask = new FetchPackagesTask();
                Context context = rootView.getContext();
                fetchPackagesTask.execute(new String[]{fetchUrl});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rootView;
    }

    /**
     * Fetches the packages body with NetworkClient in the background; onPostExecute runs on the
     * main thread and updates the views.
     */
    public final class FetchPackagesTask extends AsyncTask<String, Integer, String> {
        @Override
        public final String doInBackground(String[] params) {
            return NetworkClient.fetch(1, params[0], Boolean.valueOf(true));
        }

        @Override
        public final void onPostExecute(String jsonPacks) {
            String result = jsonPacks;
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // "", "exception" and "badresponse" (in any case) all show the same "Could not
                // connect" view with Retry.
                if (result.equals("")) {
                    emptyState.setMessage("Could not connect");
                    emptyState.setRootVisibility(0);
                } else if (result.equalsIgnoreCase("exception")) {
                    emptyState.setMessage("Could not connect");
                    emptyState.setRootVisibility(0);
                } else if (result.equalsIgnoreCase("badresponse")) {
                    emptyState.setMessage("Could not connect");
                    emptyState.setRootVisibility(0);
                } else {
                    parsePackages(PackagesFragment.this, result);
                }
            } catch (Exception e) {
                // Also covers failures while parsing, such as a null result, which show the same
                // connection error.
                e.printStackTrace();
                emptyState.setMessage("Could not connect");
                emptyState.setRootVisibility(0);
            }
        }
    }
}
