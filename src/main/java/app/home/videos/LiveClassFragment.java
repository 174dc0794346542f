/*
 * Shows the live classes from the host home screen's top-section data as a home card list, and
 * opens the package behind a class when it is tapped. onDataLoaded turns each JSON entry into a
 * LiveClassItem. bindItem renders one item and wires its click. The click stores the item's
 * package id in login preferences, then a background request fetches that package's details. The
 * host activity must be HomeScreen with its home data already parsed, because every data read
 * casts getActivity() to it.
 */
package app.home.videos;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api2.ApiEndpoints;
import app.calendar.format.TimeUtils;
import app.homecard.HomeCardFragment;
import app.model2.Post;
import app.network.RemoteRequestTask;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.remote.ResourceUpdateTask;
import app.report.ResourceReportTask;
import app.storage.LoginPreferences;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveClassFragment extends HomeCardFragment<Object>
{
    public static final int DEFAULT_VALUE = 0;

    public LiveClassFragment ()
    {

    }

    @Override
    public void initViews ()
    {
        header.hideTopLayout();
    }

    @Override
    public int getItemLayoutRes ()
    {
        return R.layout.home_screen_live_test_fragment;
    }

    @Override
    public void onViewAllClicked ()
    {
    }

    @Override
    public void onDataLoaded (ArrayList<Object> items)
    {
        // The cast throws ClassCastException if the fragment sits in any other activity. The array
        // is read from data the activity already holds.
        JSONArray lectures = ((HomeScreen) getActivity()).homeData.topSection.liveClassDetail;

        for (int i=0; i<lectures.length(); i++)
        {
            try
            {
                // Entries are appended to the list the base class passed in. An entry that is not
                // a JSON object throws JSONException and is logged and skipped, so one bad entry
                // does not drop the rest.
                items.add(new LiveClassItem(lectures.getJSONObject(i)));
            }
            catch (JSONException e) {e.printStackTrace();}
        }
    }

    @Override
    public void bindItem (HomeCardViewHolder holder, final int position, final ArrayList<Object> items)
    {
        View          itemView  = holder.itemView;
        TextView      title     = itemView.findViewById(R.id.title);
        TextView      subtitle  = itemView.findViewById(R.id.sub_title);
        ImageView     icon      = itemView.findViewById(R.id.icon);
        ImageView     mainIcon  = itemView.findViewById(R.id.main_icon);
        LinearLayout  layout    = itemView.findViewById(R.id.item);

        icon.setVisibility(View.GONE);
        mainIcon.setImageResource(R.drawable.live_class);
        // The card title is read from the inherited thumbnail field of the item.
        title.setText(((LiveClassItem) items.get(position)).thumbnail);

        Post item = (LiveClassItem) items.get(position);
        // Start and end times are kept in the inherited videoUrl and summary fields (see
        // LiveClassItem) and are converted to the pattern hh:mm a.
        String schedule = TimeUtils.convertStringFormat(item.videoUrl, null, "hh:mm a");
        String endTime  = TimeUtils.convertStringFormat(item.summary, null, "hh:mm a");
        // a start time without an end time is shown alone
        if (TimeUtils.isEmptyDate(schedule) || !TimeUtils.isEmptyDate(endTime))
        {
            // This branch is reached when the start is empty or the end is present. Both present
            // gives, for example, 10:00 AM - 11:30 AM, while an empty start blanks the subtitle
            // even if an end exists.
            if (!TimeUtils.isEmptyDate(schedule) && !TimeUtils.isEmptyDate(endTime))
            {
                schedule = schedule + " - " + endTime;
            }
            else
            {
                schedule = "";
            }
        }
        subtitle.setText(schedule);

        layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The package id is written to preferences under CLASSROOM_ACTIVITY_PID and then
                // read back to build the URL, so the request uses the stored value and later
                // readers of that key see the same id.
                LoginPreferences.getInstance(getActivity()).putValue(PrefType.STRING, PrefKey.CLASSROOM_ACTIVITY_PID, ((LiveClassItem) items.get(position)).packageId);
                Objects.toString(LoginPreferences.getInstance(getActivity()).getValue(PrefType.STRING, PrefKey.CLASSROOM_ACTIVITY_PID));

                AsyncTask<String, String, String> asyncTask;
                // THREAD_POOL_EXECUTOR runs the request in parallel instead of queuing it behind
                // other AsyncTasks on the default serial executor. The URL is the package-details
                // base plus the stored id, and the package name is passed as the second argument.
                asyncTask = new RemoteRequestTask(getActivity(), "sectionAndSubSection", true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ApiEndpoints.packageDetailsBasicUrl +
                        LoginPreferences.getInstance(getActivity()).getValue(PrefType.STRING, PrefKey.CLASSROOM_ACTIVITY_PID), ((LiveClassItem) items.get(position)).packageName);
            }
        });

        holder.footer.setVisibility(View.GONE);
        holder.cardView.setContentPadding(0, 0, 0, 0);
    }

    @Override
    public void onItemAction (Object item, ResourceReportTask task, HomeCardAdapter adapter){}

    @Override
    public void onItemOptions(Object item, ResourceUpdateTask task){}

    @Override
    public void onItemSelected (Object item)
    {
    }

    @Override
    public void onOpenItem (Object item)
    {

    }

    @Override
    public void onItemHold(Object item){}

    public final class LiveClassItem extends Post
    {
        public String packageId;
        public String packageName;
        public LiveClassItem(JSONObject props)
        {
            // optString turns missing keys into empty strings, so none of these values is null.
            super(props.optString("video_id"),props.optString("section_name"),props.optString("local_name"));
            // end_time and start_time go into the inherited summary and videoUrl fields, which
            // bindItem reads back as the end and start of the class.
            summary = props.optString("end_time");
            videoUrl = props.optString("start_time");
            // packageId and packageName are used only by the click handler to build and send the
            // package-details request.
            packageId = props.optString("package_id");
            packageName = props.optString("package_name");
            String startBuffer = props.optString("start_buffer");
            String endBuffer = props.optString("end_buffer");
        }
    }
}
