/*
 * Shows scheduled tests from the host home screen's liveTest data as cards and hands a tapped test
 * to a TestStartHandler. onAttach creates the handler before any card is bound. onDataLoaded
 * parses each entry into TestDetails, and bindItem shows the test name and schedule text and wires
 * the tap. The handler's waitForConnectivity flag follows the login state: it is set on attach and
 * set again on each tap.
 */
package app.home.videos;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.DispatchAdapter;
import app.homecard.HomeCardFragment;
import app.model.TestDetails;
import app.storage.LoginPreferences;
import app.remote.ResourceUpdateTask;
import app.report.ResourceReportTask;
import widgets.TestStartHandler;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PackageTestFragment extends HomeCardFragment<Object>
{
    /**
     * Created in onAttach and null until then; each card click calls into it.
     */
    public TestStartHandler presenter;

    public static final int DEFAULT_VALUE = 0;

    public PackageTestFragment ()
    {

    }

    @Override
    public void onDataLoaded (ArrayList<Object> items)
    {
        // The cast fails outside HomeScreen. Entries are appended to the list given by the base
        // class, and a non-object entry is logged and skipped.
        JSONArray lectures = ((HomeScreen) getActivity()).homeData.topSection.liveTest;
        for (int i=0; i<lectures.length(); i++)
        {
            try
            {
                items.add(new TestDetails(lectures.getJSONObject(i)));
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

        title.setText(((TestDetails) items.get(position)).testName);
        subtitle.setText(((TestDetails) items.get(position)).getScheduleText());
        layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The flag is refreshed from the login state at tap time, so a login or logout
                // after attach is reflected before onTestInfoLoaded runs.
                presenter.waitForConnectivity = LoginPreferences.getInstance(getActivity()).isLoggedIn();
                presenter.onTestInfoLoaded((TestDetails) items.get(position));
            }
        });

        holder.footer.setVisibility(View.GONE);
        holder.cardView.setContentPadding(0, 0, 0, 0);
    }

    @Override
    public void initViews ()
    {
        header.hideTopLayout();
        // Besides hiding the header's top layout, this clears the list's padding so the cards sit
        // flush.
        header.recyclerView.setPadding(0, 0, 0, 0);
    }

    @Override
    public void onAttach (Context context)
    {
        super.onAttach(context);
        // A new handler is built on each attach, with a dispatcher that receives this fragment and
        // the context.
        presenter = new TestStartHandler(context, new DispatchAdapter(8, this, context));
        presenter.waitForConnectivity = LoginPreferences.getInstance(getActivity()).isLoggedIn();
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
}
