/*
 * Shows value-added materials from the hosting HomeScreen's home data as a card of ResourceInfo
 * rows with title, section, time, view and like counts, like and download buttons, and a quiz
 * button. Opening or acting on a row first calls the base download(...), and it opens the reader
 * or starts a PDF download only when that returns false. Likes, views and share actions read or
 * change the ResourceInfo in place. totalLike is a string parsed on each increment, while
 * totalCount is numeric and raised directly.
 */
package app.homeScreen.items;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import app.adapters2.ClickAction;
import app.auth.LongPressFeedback;
import app.content2.ResourceInfo;
import app.homecard.HomeCardFragment;
import app.pdf.PdfHelper;
import app.preferences.DownloadAction;
import app.remote.ResourceUpdateTask;
import app.report.ResourceReportTask;
import app.storage.AppStorage;
import callbacks2.QuizActionListener;
import widgets.ViewUtils2;

import java.io.File;
import java.util.ArrayList;

import app.preferences.MaterialType;

import org.json.JSONArray;
import org.json.JSONException;

public class ValueAddedFragment extends HomeCardFragment<ResourceInfo> implements QuizActionListener
{
	public static final int DEFAULT_INDEX = 0;

	@Override
	public void onDataLoaded(final ArrayList<ResourceInfo> items)
	{
		// When the context is not a HomeScreen, nothing is added and the card keeps the list as
		// passed in. Otherwise a JSONException skips only the entry that caused it.
		if (getContext() instanceof HomeScreen)
		{
			HomeScreen activity = (HomeScreen) getActivity();

			JSONArray data      = activity.homeData.contentSection.valueAddedMaterial;

			for (int i = 0; i < data.length(); i++)
			{
				try
				{
					ResourceInfo topicItem = new ResourceInfo(data.getJSONObject(i));
					items.add(topicItem);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public final void bindItem(final HomeCardViewHolder holder, final int position, final ArrayList<ResourceInfo> items)
	{
		ResourceInfo resourceInfo = (ResourceInfo) items.get(position);

		TextView        header        = (TextView) holder.itemView.findViewById(R.id.title);
		TextView        subHeader     = (TextView) holder.itemView.findViewById(R.id.sub_title);
		TextView        triHeader     = (TextView) holder.itemView.findViewById(R.id.tri_title);
		Button quiz = (Button) holder.itemView.findViewById(R.id.quiz);

		header.setText(resourceInfo.title);

		subHeader.setText(resourceInfo.sectionName);

		triHeader.setText(resourceInfo.time);

		// totalCount is numeric, so it is turned into a string for formatCount; totalLike already
		// is one.
		holder.viewsText.setText(ViewUtils2.formatCount(String.valueOf(resourceInfo.totalCount)));

		holder.likesText.setText(ViewUtils2.formatCount(resourceInfo.totalLike));

		holder.iconView.setImageResource(R.drawable.icon_vam);

		updateDownloadButton(resourceInfo.location, holder);

		String liked = ((ResourceInfo) items.get(position)).isLiked;

		// A case-insensitive "True" disables the button and shows it liked; null or any other
		// value leaves it enabled and unliked.
		if (liked == null || !liked.equalsIgnoreCase("True"))
		{
			holder.likeButton.setEnabled(true);
			holder.likeButton.setLiked(false);
		}
		else
		{
			holder.likeButton.setEnabled(false);
			holder.likeButton.setLiked(true);
		}

		// GONE rather than INVISIBLE, so a row without a quiz takes no space for the button.
		quiz.setVisibility(resourceInfo.quizAvailable ? View.VISIBLE : View.GONE);

		// The listener is set even when the button is hidden; it carries this fragment and the
		// row's ResourceInfo.
		quiz.setOnClickListener(new ClickAction(5, this, resourceInfo));

		LongPressFeedback feedback = new LongPressFeedback(getContext(), this, holder.downloadButton, position, isSaved(resourceInfo.location));

		feedback.bindLongClick(null);
	}

	@Override
	public final void onDownloadAction(DownloadAction action, int position)
	{
		switch (action)
		{
			case DELETE:

				// The file name is the last path segment with %20 turned into spaces, e.g.
				// "vam/Unit%201.pdf" gives "Unit 1.pdf". A path ending in "/" gives "" and no
				// delete is tried. Only a successful delete shows the toast.
				String path = ((ResourceInfo) adapter.items.get(position)).location;

				int slash = path.lastIndexOf("/");

				String fileName = path.substring(slash + 1);

				final File file = fileName.length() > 0 ? AppStorage.getFile(MaterialType.OPEN_RESOURCES, fileName.replaceAll("%20", " ")) : null;

				boolean success = file != null && file.delete();

				if (success)
				{
					Toast.makeText(getContext(), R.string.file_deleted, Toast.LENGTH_SHORT).show();
				}

				break;
			case DOWNLOAD_AGAIN:
				adapter.notifyDataSetChanged();
				break;
		}
	}

	@Override
	public final int getItemLayoutRes()
	{
		return R.layout.home_screen_item_vam;
	}

	@Override
	public final void onViewAllClicked()
	{
		((HomeScreen) getActivity()).updateNavigationDrawer(R.id.nav_vam);
	}

	@Override
	public final void onItemSelected(Object item)
	{
		ResourceInfo resourceInfo = (ResourceInfo) item;

		// Parsed, raised by one and stored back as a string, e.g. "9" becomes "10". An empty or
		// non-numeric totalLike makes Integer.parseInt throw NumberFormatException.
		resourceInfo.totalLike = "" + (Integer.parseInt(resourceInfo.totalLike) + 1);
	}

	@Override
	public final void onOpenItem(Object item)
	{
		ResourceInfo resourceInfo = (ResourceInfo) item;

		// Same base id "vam" and id as onItemAction; the reader opens only when download(...)
		// returns false.
		if (!download(resourceInfo.location, resourceInfo.title, MaterialType.OPEN_RESOURCES, "vam", resourceInfo.id))
		{
			openReader(resourceInfo.title, resourceInfo.location);
		}
	}

	@Override
	public final void onItemAction(Object item, ResourceReportTask task, HomeCardAdapter adapter)
	{
		ResourceInfo resourceInfo = (ResourceInfo) item;

		String material = resourceInfo.location;

		String baseId = "vam";

		String title = resourceInfo.title;

		MaterialType type = MaterialType.OPEN_RESOURCES;

		String resourceId = resourceInfo.id;

		// On a false return, the PDF download starts under "card title - item title" and the view
		// is reported as "value_added_material" with the id and "VALUE_ADDED_MATERIAL". The local
		// view count then rises by one.
		if (!download(material, title, type, baseId, resourceId))
		{
			PdfHelper.startDownload(getActivity(), resourceInfo.location, super.title + " - " + resourceInfo.title, MaterialType.OPEN_RESOURCES, adapter, "vam", resourceInfo.id);
			task.execute("value_added_material", resourceInfo.id, "VALUE_ADDED_MATERIAL");
			resourceInfo.totalCount += 1;
		}
	}

	@Override
	public final void onItemDetails(Object item)
	{
		ResourceInfo resourceInfo = (ResourceInfo) item;

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);

		sharingIntent.setType("text/plain");

		String message = resourceInfo.message;

		String subject = resourceInfo.subject;

		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

		sharingIntent.putExtra(Intent.EXTRA_TEXT, message);

		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	@Override
	public final void onItemOptions(Object item, ResourceUpdateTask task)
	{
		ResourceInfo resourceInfo = (ResourceInfo) item;

		task.execute("VALUE_ADDED_MATERIAL", resourceInfo.id);

		// Marked liked right after task.execute returns, without reading any result, so the next
		// bind shows the row as liked.
		resourceInfo.isLiked = "True";
	}

	@Override
	public void initViews()
	{
		super.title = getString(R.string.value_added_material);

		super.subTitle = "2 new materials";

		super.iconRes = R.drawable.value_added_icon;
	}

	@Override
	public final void onItemHold(Object item)
	{
		ResourceInfo resourceInfo = (ResourceInfo) item;

	}

	@Override
	public final void onRefresh()
	{

	}

	@Override
	public final void onRetry()
	{

	}

	@Override
	public final void onMaterialAction(MaterialType type, int position)
	{

	}

	@Override
	public final void onPositionClick(int position)
	{
		// Redraws every row so download buttons and saved states are read again.
		adapter.notifyDataSetChanged();
	}

}
