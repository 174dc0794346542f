/*
 * Lists recent live tests from the host home screen's top-section data and opens a discussion
 * screen for the tapped test. onDataLoaded and loadTests both parse each JSON entry into a
 * LiveTestItem and hand the list to showItems. bindItem renders the title, time range and language
 * of an item. The click builds a JSON request string and intent extras for DiscussionActivity. The
 * host activity must be HomeScreen with recentItems already set, since every parse casts
 * getActivity() to it.
 */
package app.home.videos;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calendar.format.TimeUtils;
import app.homecard.HomeCardFragment;
import app.remote.ResourceUpdateTask;
import app.report.ResourceReportTask;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.DiscussionActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveTestFragment extends HomeCardFragment<Object>
{
    public static final int DEFAULT_VALUE = 0;

    public LiveTestFragment ()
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
        return R.layout.home_screen_live_test_fragment_with_lang;
    }

    @Override
    public void onViewAllClicked ()
    {
    }

    @Override
    public void onDataLoaded (ArrayList<Object> items)
    {
        // Reads recentItems from the host's parsed home data; the cast fails with
        // ClassCastException outside HomeScreen.
        JSONArray lectures = ((HomeScreen) getActivity()).homeData.topSection.recentItems;
        for (int i=0; i<lectures.length(); i++)
        {
            try
            {
                // An entry that is not a JSON object throws JSONException and is logged and
                // skipped, while the remaining entries are still added.
                items.add(new LiveTestItem(lectures.getJSONObject(i)));

            }
            catch (JSONException e) {e.printStackTrace();}
        }
        // After parsing, the filled list is passed straight to showItems with a success status.
        showItems(true,"success",items);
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

        // tri_title belongs to the with_lang layout returned by getItemLayoutRes, and it shows the
        // test language.
        TextView triTitle = itemView.findViewById(R.id.tri_title);
        icon.setVisibility(View.GONE);
        mainIcon.setImageResource(R.drawable.live_box);
        title.setText(((LiveTestItem) items.get(position)).title);

        LiveTestItem item = (LiveTestItem) items.get(position);
        String schedule = TimeUtils.convertStringFormat(item.startTime, null, "hh:mm a");
        String endTime  = TimeUtils.convertStringFormat(item.endTime, null, "hh:mm a");
        // a start time without an end time is shown alone
        if (TimeUtils.isEmptyDate(schedule) || !TimeUtils.isEmptyDate(endTime))
        {
            // The rule matches the class card. Both times present gives, for example, 02:00 PM -
            // 03:00 PM, and an empty start gives an empty subtitle.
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
        triTitle.setText(((LiveTestItem) items.get(position)).language);
        layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The default request names prelimsdiscussion. It is kept for any type other than
                // prelims or mains, including an empty type, which optString returns when the key
                // is missing.
                String url = "{\"video\": \"prelimsdiscussion\", \"part\" : \"\", \"package_id\":\"" + ((LiveTestItem) items.get(position)).testId + "\",\"video_id\":\"" + ((LiveTestItem) items.get(position)).id +"\"}";
                // equalsIgnoreCase makes values such as PRELIMS or Mains match as well. The
                // prelims branch builds the same string as the default.
                if(((LiveTestItem) items.get(position)).type.equalsIgnoreCase("prelims"))
                {
                    url = "{\"video\": \"" + "prelimsdiscussion" + "\", \"part\" : \"\", \"package_id\":\"" + ((LiveTestItem) items.get(position)).testId + "\",\"video_id\":\"" + ((LiveTestItem) items.get(position)).id +"\"}";
                }
                else if(((LiveTestItem) items.get(position)).type.equalsIgnoreCase("mains"))
                {
                    // Only the video value changes, to mainsdiscussion. package_id carries the
                    // test id and video_id carries the item id.
                    url = "{\"video\": \"" + "mainsdiscussion" + "\", \"part\" : \"\", \"package_id\":\"" + ((LiveTestItem) items.get(position)).testId + "\",\"video_id\":\"" + ((LiveTestItem) items.get(position)).id +"\"}";
                }
                // DiscussionActivity receives the request string under customhttp, together with
                // the type, id, title and package id of the tapped item.
                Intent intent = new Intent(getActivity(), DiscussionActivity.class);
                intent.putExtra("customhttp",url);
                intent.putExtra("type",((LiveTestItem) items.get(position)).type);
                intent.putExtra("videoId",((LiveTestItem) items.get(position)).id);
                intent.putExtra("videoTitle",((LiveTestItem) items.get(position)).title);
                intent.putExtra("packageId",((LiveTestItem) items.get(position)).packageId);
                startActivity(intent);
            }
        });

        holder.footer.setVisibility(View.GONE);
        holder.cardView.setContentPadding(0, 0, 0, 0);
    }

    public void loadTests()
    {
        // loadTests parses recentItems again into a new list of its own, independent of the list
        // that onDataLoaded fills, and shows that list.
        final ArrayList<Object> items=new ArrayList<>();
        JSONArray lectures = ((HomeScreen) getActivity()).homeData.topSection.recentItems;
        for (int i=0; i<lectures.length(); i++)
        {
            try
            {
                items.add(new LiveTestItem(lectures.getJSONObject(i)));
            }
            catch (JSONException e) {e.printStackTrace();}
        }
        showItems(true,"success",items);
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

    public final class LiveTestItem
    {
        /**
         * optString gives an empty string for any missing key, so every field is non-null. The
         * type field selects the discussion request in bindItem.
         */
        public String title, language, type;
        public String testId;
        public String startTime,endTime;
        public String id;
        public String packageId;

        public LiveTestItem(JSONObject props)
        {
            title    = props.optString("title");
            language = props.optString("language");
            startTime  = props.optString("start_time");
            props.optString("details");
            props.optString("time");
            // test_id is sent as package_id inside the request string, while package_id goes only
            // into the packageId extra.
            testId   = props.optString("test_id");
            type     = props.optString("type");
            endTime = props.optString("end_time");
            id       = props.optString("id");
            props.optString("show_chat");
            packageId  = props.optString("package_id");
        }

    }
}
