/*
 * Shows the user's classroom packages. onCreateView inflates the layout, clears the static package
 * list and starts a background request for the current user's packages. onPackagesLoaded takes the
 * response text and does one of three things: it shows a connection error, lists the packages
 * sorted by PlaylistOrderComparator, or shows an empty state whose button opens course
 * registration. It also applies the static mentoring visibility and text. This class only clears
 * and reads packages, so the list has to be filled before onPackagesLoaded runs, or the empty
 * state appears.
 */
package app.question;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garritia.selmetro.app.R;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.classroom.notes.PackageListAdapter;
import app.constants.flags.DrawerBaseActivity;
import app.constants.flags.NonAvailabilityView;
import app.model2.Preferences;
import app.network.RemoteRequestTask;
import app.player.listeners.ActionClickDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class ClassroomProgramsFragment extends Fragment {

    //<editor-fold desc="filid_decl">
    public static ArrayList packages = new ArrayList();
    public View rootView, emptyView, contentView;
    public PackageListAdapter adapter;
    public static boolean mentoringVisible;
    public static String mentoringText;
    public ListView listView;
    public NonAvailabilityView statusView = null;
    public Button buyCoursesButton, mentoringButton;
    //</editor-fold>

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.user_classroom_programs_fragment, container, false);
        listView = rootView.findViewById(R.id.listView_user_programs);
        emptyView = rootView.findViewById(R.id.no_classroom_packages);
        contentView = rootView.findViewById(R.id.cardview_list);
        mentoringButton = rootView.findViewById(R.id.btn_mentoring_form);
        mentoringButton.setOnClickListener(new ActionClickDispatcher(11, this));

        buyCoursesButton = emptyView.findViewById(R.id.buy_courses);

        statusView = new NonAvailabilityView(rootView, getActivity());
        statusView.setImageResource(R.drawable.cloud_new);
        statusView.setMessage("No internet connection");
        statusView.setRootVisibility(View.GONE);
        // Detaching and then reattaching this fragment in two separate commits rebuilds its view,
        // so onCreateView runs again and repeats the package request.
        statusView.setButton("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidx.fragment.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.detach(ClassroomProgramsFragment.this);
                ft.commit();

                ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.attach(ClassroomProgramsFragment.this);
                ft.commit();
            }
        });

        // The list is static and outlives this view, so entries from an earlier load are dropped
        // before a new request.
        packages.clear();
        // Runs on the thread-pool executor rather than AsyncTask's default serial one, so it
        // doesn't wait behind other tasks. The URL is the fetch endpoint with the user's uid
        // appended.
        new RemoteRequestTask(getActivity(), "classroomPackages", true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ApiEndpoints.classroomFetchPackagesUrl + "" + DatabaseHelper.getUser().get("uid"), "");

        return rootView;
    }

    public void onPackagesLoaded(String json) {
        // The literal text "Exception" marks a failed request. In that case only the error view is
        // shown, and the mentoring button is left as it was.
        if (json.equals("Exception")) {
            statusView.setMessage("Could not connect");
            statusView.setRootVisibility(View.VISIBLE);
        } else {
            if (packages.size() > 0) {

                // Sorts by name read as a number, largest first: names "2", "10" and "5" end up in
                // the order 10, 5, 2.
                Collections.sort(packages, new PlaylistOrderComparator());
                contentView.setVisibility(View.VISIBLE);
                adapter = new PackageListAdapter(getActivity(), packages);
                listView.setAdapter(adapter);
            } else {
                contentView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.no_more_data_textview)).setText(getString(R.string.no_classroom_packages_bought));

                buyCoursesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((DrawerBaseActivity) getActivity()).updateNavigationDrawer(R.id.nav_course_registration);
                    }
                });
            }

            // These static values are applied after both the list and the empty-state branches, so
            // they need to be set before this call.
            mentoringButton.setVisibility(!mentoringVisible ? View.GONE : View.VISIBLE);
            mentoringButton.setText(mentoringText);
        }
    }

    /**
     * Walks the static list, casting each entry to Preferences. It returns the key of the first
     * entry whose name equals the argument, and returns null when nothing matches or the list is
     * empty.
     */
    public static String findTitleByKey(String key) {
        ArrayList packages = ClassroomProgramsFragment.packages;
        Iterator iterator = packages.iterator();

        Preferences pref;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            Object obj = iterator.next();
            pref = (Preferences)obj;
        } while(!pref.name.equals(key));

        return pref.key;
    }
}
