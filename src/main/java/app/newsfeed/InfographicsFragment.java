/*
 * Loads infographic entries and shows them in a RecyclerView. onCreateView sets up a hidden status
 * view and the recycler, then runs an ApiResponseTask on the infographics endpoint, tagged
 * "Infographics", with this fragment as its callback. onFilterSelected turns each JSON element
 * into a ShareableItem and installs a new InfographicsAdapter. It shows a toast for an empty or
 * malformed result and the status view for a null one.
 */
package app.newsfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;

import org.json.JSONObject;

import app.adapters2.InfographicsAdapter;
import app.api2.ApiEndpoints;
import app.constants.flags.NonAvailabilityView;
import app.content2.ShareableItem;
import app.network.ApiResponseTask;
import app.player.listeners.MultiClickListener;
import callbacks2.FilterCallback;

public class InfographicsFragment extends Fragment implements  FilterCallback {

    public View rootView;
    public NonAvailabilityView statusView;
    public RecyclerView recyclerView;
    public InfographicsAdapter adapter;
    public static final int INITIAL_INDEX = 0;

    public InfographicsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_infographics, container,
                false);
        statusView = new NonAvailabilityView(rootView, getActivity());
        statusView.setImageResource(R.drawable.cloud_new);
        statusView.setMessage("No internet connection");
        statusView.setRootVisibility(View.GONE);
        // Retry is wired to a MultiClickListener holding this fragment.
        statusView.setButton("Retry", new MultiClickListener(11, this));
        recyclerView = (RecyclerView)rootView.findViewById(R.id.infographic_recycler);
        ApiResponseTask task = new ApiResponseTask("Getting infographics...");
        task.context = getActivity();
        task.resultCallback = this;
        // The tag "Infographics" comes back as param and must match the check in onFilterSelected.
        task.execute(ApiEndpoints.infographicsUrl, "Infographics");
        return rootView;
    }


    @Override
    public void onFilterSelected(String param, ArrayList results) {
        // Unchecked assignment: elements are cast to JSONObject only when read, so a
        // non-JSONObject element throws ClassCastException inside the try below.
        ArrayList<JSONObject> result = results;

        // A null list means the request failed, so the status view is shown instead of a toast.
        if (result != null) {

            if(result.size() < 1)
            {
                Toast.makeText(getActivity(), "No Details." , Toast.LENGTH_SHORT).show();
            } else {

                // Results with any other tag are ignored.
                if(param.equals("Infographics")) {

                    try {
                        result.toString();
                        ArrayList<ShareableItem> items = new ArrayList<ShareableItem>();

                        // Every field, including the "share" object, is required. One bad element
                        // throws, so no list is shown and a toast appears instead.
                        for (int i = 0; i < result.size(); i++) {
                            String id = result.get(i).getString("id");
                            String title = result.get(i).getString("title");
                            String time = result.get(i).getString("time");
                            String view = result.get(i).getString("view");
                            String file_link = result.get(i).getString("file_loc");
                            String icon_loc = result.get(i).getString("icon_loc");
                            String total_like = result.get(i).getString("total_like");
                            String like = result.get(i).getString("like");
                            String share_message = result.get(i).getJSONObject("share").getString("message");
                            String share_subject = result.get(i).getJSONObject("share").getString("subject");
                            // Constructor order differs from read order: icon_loc goes before
                            // file_loc, and view comes after them.
                            items.add(new ShareableItem(id, title, time, icon_loc, file_link, view, total_like, like, share_message, share_subject));
                        }
                        recyclerView = (RecyclerView) rootView.findViewById(R.id.infographic_recycler);
                        adapter = new InfographicsAdapter(getActivity(), items);
                        // Each successful result replaces the adapter, so repeated calls do not
                        // append.
                        recyclerView.setAdapter(adapter);
                    } catch (Exception ex) {
                            // Covers JSONException, ClassCastException and anything else thrown
                            // while building items; any previous adapter stays in place.
                            ex.printStackTrace();
                            Toast.makeText(getActivity(), "No Details." , Toast.LENGTH_SHORT).show();
                        }
                }
            }

        }else {
            statusView.setMessage("Could not connect");
            statusView.setRootVisibility(View.VISIBLE);
        }
    }
}
