/*
 * Shows a list of current affairs or magazine PDFs for the category given in the fragment
 * arguments. onCreateView prepares a hidden status view and, when the category is non-empty,
 * starts a CurrentAffairsLoadTask on this fragment. That task stores the raw response in
 * responseJson and calls the static populateList. populateList parses the "result" array into
 * ResourceDetails items and binds them to the ListView through a CurrentAffairsAdapter. The public
 * fields are shared with the task.
 */
package app.newsfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.CurrentAffairsAdapter;
import app.calendar.format.TimeUtils;
import app.constants.flags.NonAvailabilityView;
import app.content2.ResourceDetails;

public class CurrentAffairsFragment extends Fragment {

	public static final int DEFAULT_INDEX = 0;
	/**
	 * Raw response text written by CurrentAffairsLoadTask; populateList reads it and needs it
	 * non-null.
	 */
	public String responseJson;
    public NonAvailabilityView statusView;
	public JSONArray resultArray = null;
	/**
	 * Category from the arguments; the load task appends it to the request URL and picks the
	 * dialog title from it.
	 */
	public String category = "";
	public View rootView;
	public ArrayList<ResourceDetails> items;
	public CurrentAffairsAdapter adapter;
  
	public CurrentAffairsFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_current_affairs, container,
				false);
		
		statusView = new NonAvailabilityView(rootView, getActivity());
		statusView.setImageResource(R.drawable.cloud_new);
		statusView.setMessage("No internet connection");
		statusView.setRootVisibility(View.GONE);
		statusView.setButton("Retry", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// detach and re-attach the fragment so that its view is rebuilt
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.detach(CurrentAffairsFragment.this);
				ft.commit();

				fm = getActivity().getSupportFragmentManager();
				ft = fm.beginTransaction();
				ft.attach(CurrentAffairsFragment.this);
				ft.commit();
			}
		});
	
		try{
			// Missing arguments or a missing category throw here and are caught below, so no load
			// starts; an empty category also skips the load.
			if(!getArguments().getString("category").equals("")){
				category = getArguments().getString("category");
					new CurrentAffairsLoadTask(this).execute("");
			}
        }catch(Exception ex){
        	ex.printStackTrace();
        }
		
		String[] months = getResources().getStringArray(R.array.months);
		
		return rootView;
  }
	
  @Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	/**
	 * Does nothing when responseJson is empty. If parsing fails, resultArray is set to null.
	 * A null array makes the loop throw NPE, which leads
	 * to the toast.
	 */
	public static void populateList(CurrentAffairsFragment p){
		if (!p.responseJson.equals("")) {
			try {
				p.resultArray = new JSONObject(p.responseJson)
						.getJSONArray("result");
			} catch (JSONException e1) {
				e1.printStackTrace();
				p.resultArray = null;
			}
			// A new list is made on each call, so earlier items are dropped even if parsing then
			// fails.
			p.items = new ArrayList<ResourceDetails>();
			boolean fLoaded = true;
			try {
			      for(int i = 0; i < p.resultArray.length(); i ++){
				    JSONObject jsonObject = p.resultArray.getJSONObject(i);
				
				    String description = jsonObject.getString("short_desc");
				    String pdf_details = jsonObject.getString("location");
				    String total_like = jsonObject.getString("total_like");
				    String id = jsonObject.getString("id");
				    String lang = jsonObject.getString("Lang");
				    String like = jsonObject.getString("like");
				    String share_message = jsonObject.getJSONObject("share").getString("message");
				    String share_subject = jsonObject.getJSONObject("share").getString("subject");
				    // total_count is read as a string and parsed; a non-numeric value throws
				    // NumberFormatException, which neither catch below handles, so it reaches the
				    // caller.
				    int totalSize = Integer.parseInt(jsonObject.getString("total_count"));
				    int size = jsonObject.optInt("file_size", 0);
				    long publishTime = TimeUtils.getUTCDateFromDatetimeString(jsonObject.optString("time"));
				
				    ResourceDetails details = new ResourceDetails(description, pdf_details, totalSize, id, total_like, like, publishTime, share_message, share_subject);
				    p.items.add(details);
				  }
			}catch (NullPointerException npe){
				npe.printStackTrace();
				fLoaded = false;
			} catch (JSONException e) {
				e.printStackTrace();
				fLoaded = false;
			}    
			// The adapter is replaced only when every element parsed, so a single bad element
			// discards the whole list.
			if(fLoaded == true){
			    p.adapter = new CurrentAffairsAdapter(p.getActivity(), p.items, p.category);
			    ListView list = (ListView) p.rootView.findViewById(R.id.CurrentAffairsList);
			    list.setAdapter(p.adapter);
			    // Row clicks go to CurrentAffairsItemClickListener, which ignores them.
			    list.setOnItemClickListener(new CurrentAffairsItemClickListener());
			}else {
				Toast.makeText(p.getActivity(), "Current Affairs pdfs not available.", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
