/*
 * Shows the toppers answer copies from the hosting HomeScreen's home data as a card of rows with
 * rank, name, subject, year, view and like counts, a like button and a download button. Each JSON
 * entry becomes a ToppersItem that the fragment changes in place as the user acts: onItemSelected
 * adds one to likeCount, onItemOptions reports through an update task and marks the item liked,
 * and a started download adds one to viewCount. Opening or acting on an item first calls the base
 * download(...), and it opens the reader or starts a PDF download only when that returns false.
 * onDownloadAction deletes a saved copy or redraws the rows.
 */
package app.homeScreen.items;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import app.auth.LongPressFeedback;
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
import org.json.JSONObject;

public class ToppersCopyFragment extends HomeCardFragment<ToppersCopyFragment.ToppersItem> implements QuizActionListener
{
	@Override
	public void onDataLoaded(final ArrayList<ToppersItem> items)
	{
		HomeScreen homeScreen = (HomeScreen) getActivity();

		JSONArray arr = homeScreen.homeData.contentSection.toppersAnswerCopy;

		// Entries go into items in array order; a JSONException skips only that entry.
		for (int i = 0; i < arr.length(); i++)
		{
			try
			{
				ToppersItem toppersItem = new ToppersItem(arr.getJSONObject(i));
				items.add(toppersItem);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initViews()
	{
		super.title = getString(R.string.toppers_answer_copy);

		super.subTitle = "2 new copies";

		super.iconRes = R.drawable.ic_library_books_black_48dp;
	}

	@Override
	public final int getItemLayoutRes()
	{
		return R.layout.home_screen_item_toppers_copy;
	}

	@Override
	public final void bindItem(HomeCardViewHolder holder, int position, ArrayList<ToppersItem> items)
	{
		ToppersItem toppersItem = (ToppersItem) items.get(position);

		TextView name      = (TextView) holder.container.findViewById(R.id.title);
		TextView subject   = (TextView) holder.container.findViewById(R.id.sub_title);
		TextView rank      = (TextView) holder.container.findViewById(R.id.rank);
		TextView year      = (TextView) holder.container.findViewById(R.id.tri_title);
		ImageView rankStar = (ImageView) holder.container.findViewById(R.id.rank_star);

		rank.setText(((ToppersItem) items.get(position)).rank);
		name.setText((toppersItem.name));
		subject.setText((toppersItem.subject));
		year.setText(toppersItem.year);

		// Counts are stored as strings and passed to formatCount as they are.
		holder.viewsText.setText(ViewUtils2.formatCount((toppersItem.viewCount)));
		holder.likesText.setText(ViewUtils2.formatCount((toppersItem.likeCount)));

		holder.iconView.setImageResource(R.drawable.icon_topper);

		updateDownloadButton(toppersItem.fileLocation, holder);

		String liked = ((ToppersItem) items.get(position)).liked;

		// liked is compared to "True" ignoring case. A match disables the button and shows it
		// liked, so it cannot be pressed again from this row. A null value, the "" from a missing
		// key, or any other value leaves it enabled and unliked.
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

		// A new LongPressFeedback is built on every bind with this row's position and the current
		// isSaved result, so a recycled view gets the current row's values.
		LongPressFeedback feedback = new LongPressFeedback(getContext(), this, holder.downloadButton, position, isSaved(toppersItem.fileLocation));

		feedback.bindLongClick(null);
	}

	@Override
	public final void onPositionClick(int position)
	{
		// Redraws every row so download buttons and saved states are read again.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onItemSelected(Object item)
	{
		ToppersItem toppersItem = (ToppersItem) item;

		// The count is parsed, raised by one and stored back as a string, e.g. "41" becomes "42".
		// An empty or non-numeric likeCount makes Integer.parseInt throw NumberFormatException.
		toppersItem.likeCount = "" + (Integer.parseInt(toppersItem.likeCount) + 1);
	}

	@Override
	public final void onOpenItem(Object item)
	{
		ToppersItem toppersItem = (ToppersItem) item;

		// Uses the same base id "toppers" and resId as onItemAction; the reader opens only when
		// download(...) returns false.
		if (!download(toppersItem.fileLocation, toppersItem.name, MaterialType.OPEN_RESOURCES, "toppers", toppersItem.resId))
		{
			openReader(toppersItem.name, toppersItem.fileLocation);
		}
	}

	@Override
	public final void onItemAction(Object item, ResourceReportTask task, HomeCardAdapter adapter)
	{
		ToppersItem toppersItem = (ToppersItem) item;

		String material = toppersItem.fileLocation;

		String baseId = "toppers";

		String title = toppersItem.name;

		MaterialType type = MaterialType.OPEN_RESOURCES;

		String resourceId = toppersItem.resId;

		// When download(...) returns false, three steps follow. The PDF download starts under
		// "card title - item name", e.g. title "Copies" and name "Physics" give "Copies -
		// Physics". The view is then reported through the task as "toppers_copy" with resId and
		// "TOPPERS_ANS_BOOKLET". Finally viewCount rises by one locally, under the same parse rule
		// as likeCount.
		if (!download(material, title, type, baseId, resourceId))
		{
			PdfHelper.startDownload(getActivity(), toppersItem.fileLocation, super.title + " - " + toppersItem.name, MaterialType.OPEN_RESOURCES, adapter, "toppers", toppersItem.resId);
			task.execute("toppers_copy", toppersItem.resId, "TOPPERS_ANS_BOOKLET");
			toppersItem.viewCount = "" + (Integer.parseInt(toppersItem.viewCount) + 1);
		}
	}

	@Override
	public final void onItemDetails(Object item)
	{
		ToppersItem toppersItem = (ToppersItem) item;

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);

		// Plain-text share. Subject and text are "" when the JSON had no share object, and the
		// chooser is titled "Share via".
		sharingIntent.setType("text/plain");

		String message = toppersItem.shareMessage;

		String subject = toppersItem.shareSubject;

		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

		sharingIntent.putExtra(Intent.EXTRA_TEXT, message);

		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	@Override
	public final void onItemOptions(Object item, ResourceUpdateTask task)
	{
		ToppersItem toppersItem = (ToppersItem) item;

		task.execute("TOPPERS_ANS_BOOKLET", toppersItem.resId);

		// Set right after task.execute returns, without reading any result, so the next bind shows
		// the row as liked.
		toppersItem.liked = "True";
	}

	@Override
	public final void onViewAllClicked()
	{
		final HomeScreen activity = (HomeScreen) getActivity();

		activity.updateNavigationDrawer(R.id.nav_toppers);
	}

	@Override
	public final void onItemHold(Object item)
	{
		ToppersItem toppersItem = (ToppersItem) item;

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
	public final void onDownloadAction(DownloadAction action, int position)
	{
		switch (action)
		{
			case DELETE:

				// The file name is the last path segment with %20 turned into spaces, so
				// "docs/My%20Copy.pdf" gives "My Copy.pdf". With no slash, lastIndexOf gives -1
				// and the whole path is used; a path ending in "/" gives "" and nothing is
				// deleted. The toast shows only when the delete succeeds, and a failure is silent.
				String path = ((ToppersItem) adapter.items.get(position)).fileLocation;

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


	/**
	 * Row model for one copy; every field is a string except sequence, which the JSON constructor
	 * never sets.
	 */
	public static final class ToppersItem implements Parcelable
	{
		public String           resId;
		public String           name;
		public String           subject;
		public String           year;
		public String           fileLocation;
		public String           viewCount;
		public String           likeCount;
		public String           liked;
		public String           rank;
		public String           shareMessage;
		public String           shareSubject;
		/**
		 * Null after JSON construction; writeToParcel writes 0 for null, so a parcelled copy reads
		 * back 0.
		 */
		public Integer          sequence;

		/**
		 * Missing string keys become "" through optString, and so do both share fields when the
		 * "share" object is missing.
		 */
		public ToppersItem(JSONObject jsonObject)
		{
			this.resId = jsonObject.optString("res_id");

			this.name = jsonObject.optString("name");

			this.year = jsonObject.optString("year");

			this.subject = jsonObject.optString("subject");

			this.fileLocation = jsonObject.optString("file_loc");

			this.viewCount = jsonObject.optString("view");

			this.likeCount = jsonObject.optString("total_like");

			this.liked = jsonObject.optString("like");

			this.rank = jsonObject.optString("rank");

			JSONObject share = jsonObject.optJSONObject("share");
			if (share == null) share = new JSONObject();
			this.shareMessage = share.optString("message");

			this.shareSubject = share.optString("subject");
		}

		@Override
		public final int describeContents()
		{
			return 0;
		}

		@Override
		public final void writeToParcel(Parcel dest, int flags)
		{
			// The write order here must match the read order in the Parcel constructor field for
			// field, or values land in the wrong fields.
			dest.writeString(resId);

			dest.writeString(rank);

			dest.writeString(name);

			dest.writeString(subject);

			dest.writeString(year);

			dest.writeString(viewCount);

			dest.writeString(likeCount);

			dest.writeString(liked);

			dest.writeString(fileLocation);

			dest.writeString(shareMessage);

			dest.writeString(shareSubject);

			dest.writeInt(sequence != null ? sequence : 0);
		}

		public ToppersItem(Parcel in)
		{
			resId = in.readString();

			rank = in.readString();

			name = in.readString();

			subject = in.readString();

			year = in.readString();

			viewCount = in.readString();

			likeCount = in.readString();

			liked = in.readString();

			fileLocation = in.readString();

			shareMessage = in.readString();

			shareSubject = in.readString();

			sequence = in.readInt();
		}

		public static final Parcelable.Creator<ToppersItem> CREATOR = new Parcelable.Creator<ToppersItem>()
		{
			@Override
			public ToppersItem createFromParcel(Parcel in)
			{
				return new ToppersItem(in);
			}

			@Override
			public ToppersItem[] newArray(int size)
			{
				return new ToppersItem[size];
			}
		};
	}

}
