/*
 * Shows a home-screen card of tests read from the hosting HomeScreen activity's home data, one
 * TestDetails row each with its name and schedule text. Tapping a row passes that test to a
 * TestStartHandler, which onAttach creates before any row exists, and "view all" moves the
 * activity's navigation drawer to nav_pt. The base card's item callbacks onItemSelected,
 * onOpenItem, onItemOptions, onItemHold and onItemAction do nothing here.
 */
package app.homeScreen.items;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import app.callback.DispatchAdapter;
import app.homecard.HomeCardFragment;
import app.homecard.HomeCardHeaderHolder;
import app.model.TestDetails;
import app.report.ResourceReportTask;
import app.remote.ResourceUpdateTask;
import app.storage.LoginPreferences;
import androidx.core.content.ContextCompat;
import widgets.TestStartHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import com.garritia.selmetro.app.R;

public class TestListFragment extends HomeCardFragment<Object>
{
	public static final int DEFAULT_INDEX = 0;

	/**
	 * Set in onAttach and read by every row's click listener, which also rewrites its
	 * waitForConnectivity flag before each hand-off.
	 */
	public TestStartHandler presenter;


	@Override
	public final void onDataLoaded(final ArrayList<Object> items)
	{
		HomeScreen activity = (HomeScreen) getActivity();

		JSONArray data = activity.homeData.contentSection.trendingTest;

		// Entries are appended in array order to the list the base card passes in; a JSONException
		// from one entry skips only that entry and the loop goes on.
		for (int i = 0; i < data.length(); i++)
		{
			try
			{
				TestDetails testDetails = new TestDetails(data.getJSONObject(i));
				items.add(testDetails);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void initViews()
	{
		super.title = "Prelim Test";

		// A fixed literal, not derived from how many tests were loaded.
		super.subTitle = "2 new tests";

		super.iconRes = 2131231849;

		HomeCardHeaderHolder headerHolder = header;

		headerHolder.topLayout.setPadding(0, helper.margin10dp, 0, 0);
	}


	@Override
	public final void bindItem(HomeCardViewHolder viewHolder, final int position, final ArrayList<Object> items)
	{
		TextView        titleView       = (TextView) viewHolder.container.findViewById(R.id.title);
		TextView        subTitleView    = (TextView) viewHolder.container.findViewById(com.garritia.selmetro.app.R.id.sub_title);
		LinearLayout titleLayout = (LinearLayout) viewHolder.container.findViewById(com.garritia.selmetro.app.R.id.item);

		titleView.setText(((TestDetails) items.get(position)).testName);

		subTitleView.setText(((TestDetails) items.get(position)).getScheduleText());

		titleLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Login state is read again at tap time, so a login or logout after onAttach is
				// reflected before the test is handed to the presenter.
				presenter.waitForConnectivity = LoginPreferences.getInstance(getActivity()).isLoggedIn();

				presenter.onTestInfoLoaded(((TestDetails) items.get(position)));
			}
		});

		viewHolder.iconView.setImageResource(com.garritia.selmetro.app.R.drawable.icon_pt3);

		viewHolder.iconView.setColorFilter(ContextCompat.getColor(getActivity(), com.garritia.selmetro.app.R.color.sample_question_blue));

		viewHolder.footer.setVisibility(View.GONE);

		viewHolder.cardView.setContentPadding(0, 0, 0, 0);
	}

	@Override
	public final int getItemLayoutRes()
	{
		return com.garritia.selmetro.app.R.layout.home_screen_item_test;
	}

	@Override
	public final void onViewAllClicked()
	{
		final HomeScreen activity = (HomeScreen) getActivity();

		activity.updateNavigationDrawer(com.garritia.selmetro.app.R.id.nav_pt);
	}

	@Override
	public final void onItemSelected(Object item)
	{

	}

	@Override
	public final void onOpenItem(Object item)
	{

	}

	@Override
	public final void onItemOptions(Object item, ResourceUpdateTask task)
	{

	}

	@Override
	public final void onItemHold(Object item)
	{

	}

	@Override
	public final void onItemAction(Object item, ResourceReportTask task, HomeCardAdapter adapter)
	{

	}


	@Override
	public final void onAttach(Context context)
	{
		super.onAttach(context);

		// The handler gets a DispatchAdapter bound to this fragment and the attach context; the
		// flag below starts from the login state at attach time.
		presenter = new TestStartHandler(context, new DispatchAdapter(6, this, context));

		presenter.waitForConnectivity = LoginPreferences.getInstance(getActivity()).isLoggedIn();
	}

}
