/*
 * Shows a two-column grid of the months for which air programs exist. onCreateView sets up a
 * hidden status view with a Retry button, then starts an ApiResponseTask on the constant-info
 * endpoint, tagged "AirMonths", with this fragment as its callback. onFilterSelected receives the
 * result list and expands the start and end month/year range into MonthInfo entries, newest first,
 * for a DailyNewsAdapter. A null result shows the status view instead.
 */
package app.newsfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import app.adapters2.DailyNewsAdapter;
import app.api2.ApiEndpoints;
import app.constants.flags.NonAvailabilityView;
import app.models.MonthInfo;
import app.network.AirFilesRenameTask;
import app.network.ApiResponseTask;
import app.player.listeners.ActionClickListener;
import callbacks2.FilterCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AirNewsFragment extends Fragment implements FilterCallback, DailyNewsAdapter.Callback{

    public View rootView;
    public FragmentActivity activity;
    public NonAvailabilityView statusView;

    public AirNewsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

        // Runs before any view work, with the hosting activity, each time the view is created.
        AirFilesRenameTask.runIfNeeded(getActivity());

        rootView = inflater.inflate(R.layout.fragment_air_news, container, false);

        activity = getActivity();
        statusView = new NonAvailabilityView(rootView, getActivity());
        statusView.setImageResource(R.drawable.cloud_new);
        statusView.setMessage("No internet connection");
        statusView.setRootVisibility(View.GONE);
        // Retry is wired to an ActionClickListener holding this fragment; the status view stays
        // hidden until a null result arrives.
        statusView.setButton("Retry", new ActionClickListener(10, this));

        // get the months for which programs are available
        ApiResponseTask task = new ApiResponseTask("Getting Air Programs");
        task.context = getActivity();
        task.resultCallback = this;
        // The second argument comes back as param in onFilterSelected and must match the
        // "AirMonths" check there.
        task.execute(ApiEndpoints.constantInfoUrl, "AirMonths");

        return rootView;
    }





    @Override
    public void onFilterSelected(String param, ArrayList result) {

        if (result != null) {

            // An empty list only shows a toast and leaves the grid as it was.
            if(result.size() < 1)
            {
                Toast.makeText(getActivity(), "No Details." , Toast.LENGTH_SHORT).show();
            } else {
                ArrayList<MonthInfo> airPrograms = new ArrayList<MonthInfo>();
                if(param.equals("AirMonths"))
                {
                    try {
                        // Only the first element is read; its "response" object holds the four
                        // range fields as strings.
                        JSONObject r = (JSONObject) result.get(0);
                        JSONObject months = r.getJSONObject("response");

                        int endMonth = Integer.parseInt(months.getString("air_prog_end_month"));
                        int startMonth = Integer.parseInt(months.getString("air_prog_start_month"));
                        String startYear = months.getString("air_prog_start_year");
                        String endYear = months.getString("air_prog_end_year");

                        // Number of calendar years covered, inclusive: 2019 to 2020 gives 2. If
                        // the start year is after the end year this is zero or less, and no months
                        // are added.
                        int diffYear = Integer.parseInt(endYear) - Integer.parseInt(startYear) + 1;

                        for (int i = 1; i <= diffYear; i++) {

                            int x = 12; // ends at 12
                            int y = 1;  // starts at 1

                            // Walks the years backwards from the end year. The first pass stops at
                            // endMonth, the last pass starts at startMonth, and years in between
                            // list all twelve months; when diffYear is 1, both limits apply to the
                            // same pass.
                            if (i == 1) {
                                x = endMonth;
                            }

                            if (i == diffYear) {
                                y = startMonth;
                            }

                            // Example: start 3/2019 and end 5/2020 give months 5..1 of 2020 (i=1,
                            // year 2020-0), then 12..3 of 2019 (i=2, year 2020-1): 15 entries,
                            // newest first.
                            for (int p = x; p >= y; p--) {

                                airPrograms.add(new MonthInfo(p, Integer.parseInt(endYear) - (i - 1)));
                            }
                        }

                        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.AirNewsList);
                        DailyNewsAdapter dailyAdapter = new DailyNewsAdapter(airPrograms, this);
                        // The layout manager and adapter are replaced on each AirMonths result.
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        recyclerView.setAdapter(dailyAdapter);

                    } catch (JSONException e) {
                        // A missing key or wrong JSON type leaves the grid unset and tells the
                        // user nothing; a non-numeric month or year throws NumberFormatException,
                        // which this catch does not cover.
                        e.printStackTrace();
                    }
                }
            }

        }else {
            // A null result list is taken as a failed request.
            statusView.setMessage("Could not connect");
            statusView.setRootVisibility(View.VISIBLE);
        }
    }


}
