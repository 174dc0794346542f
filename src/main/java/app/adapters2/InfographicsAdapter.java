/*
 * Shows downloadable infographics in a RecyclerView, one ShareableItem per row, with date, view
 * and like counts, a thumbnail and share, like and download controls. Binding picks the download
 * icon from two sources: whether the item's file already exists in local storage and whether its
 * location is listed in HomeScreen.searchHistory. The adapter also acts as a QuizActionListener,
 * deleting an item's local file on DELETE and redrawing the list on DOWNLOAD_AGAIN or a position
 * click. items and context are public state read again on every bind.
 */
package app.adapters2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.storage.AppStorage;
import app.preferences.DownloadAction;
import app.preferences.MaterialType;
import app.content2.ShareableItem;
import callbacks2.QuizActionListener;
import com.squareup.picasso.Picasso;
import kotlin.text.StringsKt;
import androidx.fragment.app.FragmentActivity;
import app.auth.LongPressFeedback;

public final class InfographicsAdapter extends RecyclerView.Adapter implements QuizActionListener {
    /**
     * Used for inflation, toasts, colours and starting activities; the constructor only accepts a
     * FragmentActivity.
     */
    public Context context;
    public ArrayList<ShareableItem> items;

    public InfographicsAdapter(FragmentActivity context, ArrayList<ShareableItem> shareableItems) {
        this.context = context;
        this.items = shareableItems;
    }

    // Opens the given location in the device's image viewer
    public static void openImage(InfographicsAdapter adapter, String presentLocation) {
        Intent galleryIntent = new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setDataAndType(Uri.parse(presentLocation), "image/*");
        adapter.context.startActivity(galleryIntent);
    }

    @Override
    public void onDownloadAction(DownloadAction action, int index) {
        ShareableItem item = items.get(index);
        switch (action) {
            case DELETE: {
                // The file name comes from `fileLocation`. Encoded spaces "%20" are turned back into
                // literal spaces before the file is looked up.
                // An image keeps the name as saved by TransferManager.download and checked by bind.
                String filePath = StringsKt.substringAfterLast(item.fileLocation, "/", item.fileLocation);
                // When fileLocation has no slash the whole string is used as the name; an empty
                // name gives a null file and nothing is deleted.
                File file = filePath.length() > 0 ? (item.fileLocation.contains(".pdf") ? AppStorage.getFile(MaterialType.OPEN_RESOURCES, filePath.replaceAll("%20", " ")) : new File(AppStorage.getImagesFolderPath() + filePath)) : null;

                // A missing file or a failed delete passes silently, and the toast shows only on
                // success; the row is not redrawn here.
                if (file != null && file.delete()) {
                    Toast.makeText(context, R.string.file_deleted, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case DOWNLOAD_AGAIN: {
                // Only redraws; rebinding reads the file state and searchHistory again.
                notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onMaterialAction(MaterialType materialType, int position) {}

    @Override
    public void onPositionClick(int position) {
        // Redraws every row, not just the clicked position.
        notifyDataSetChanged();
    }

    @Override
    public void onRetry() { }

    @Override
    public void onRefresh() { }

    /**
     * Shortens a count by cutting digits, not rounding: 1234 gives "1.2k", 56789 "56k", 123456
     * "123k", 2500000 "2.5M" and 12345678 "12M". The ten-million test comes before the one-million
     * test so larger values take the division branch. Counts of 999 or less, negatives included,
     * are shown unchanged.
     */
    public String formatCount(long count) {
        char[] c = String.valueOf(count).toCharArray();
        String result = "";
        if (count <= 999) {
            result = String.valueOf(count);
        } else if (count > 999 && count < 10000) {
            result = c[0] + "." + c[1] + "k";
        } else if (count >= 10000 && count < 100000) {
            result = "" + c[0] + c[1] + "k";
        } else if (count >= 100000 && count < 1000000) {
            result = "" + c[0] + c[1] + c[2] + "k";
        } else if (count >= 10000000) {
            result = (count / 1000000) + "M";
        } else if (count >= 1000000) {
            result = "" + c[0] + "." + c[1] + "M";
        }

        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        InfographicsViewHolder holder = (InfographicsViewHolder) viewHolder;
        // Only the date part of time is parsed: the text is split on spaces and the first piece
        // must match yyyy-MM-dd.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {

            String s = items.get(i).time;
            String[] date = s.split(" ");
            // Date.toString() gives "EEE MMM dd HH:mm:ss zzz yyyy", so the first ten characters
            // hold weekday, month and day and the last five a space and the year; the shown text
            // has no time. The placeholder all-zero date shows a fixed text instead.
            if (!date[0].equals("0000-00-00")) {
                Date mDate = inputFormat.parse(date[0]);
                String mDateString = mDate.toString();
                holder.date.setText(mDateString.substring(0, 10) + "," + mDateString.substring(mDateString.length() - 5, mDateString.length()));

            } else
                holder.date.setText("Not Available");
            holder.title.setText("" + items.get(i).title);
            // view and totalLike are numeric strings; a non-numeric value throws, and the catch
            // below then leaves the rest of this row's views as they were.
            String viewCount = formatCount(Long.parseLong(items.get(i).view));
            holder.views.setText(viewCount + " views ");
            String likeCount = formatCount(Long.parseLong(items.get(i).totalLike));
            holder.likesText.setText(likeCount);
            String presentLocation = items.get(i).fileLocation;
            String filePath = presentLocation.substring(presentLocation.lastIndexOf("/") + 1);
            File file;
            // PDFs resolve through OPEN_RESOURCES storage. Other files are looked up by appending
            // the name directly to getImagesFolderPath(), with no separator added here.
            if (items.get(i).fileLocation.contains(".pdf"))
                file = AppStorage.getFile(MaterialType.OPEN_RESOURCES, filePath);
            else {
                file = new File(AppStorage.getImagesFolderPath() + filePath);
            }

            // A file that exists locally and is not listed gets one icon, anything else the other;
            // the next block then overrides both for listed locations.
            if (!HomeScreen.searchHistory.contains(presentLocation) && file.exists()) {
                holder.downloadButton.setImageResource(2131231812);
            } else
                holder.downloadButton.setImageResource(2131231487);

            // A listed location gets a disabled, dimmed button showing the animated drawable,
            // which must be an AnimationDrawable for the cast to work. Unlisted rows are
            // re-enabled explicitly because a recycled holder keeps the state of the row it showed
            // before.
            if (HomeScreen.searchHistory.contains(presentLocation)) {
                holder.downloadButton.setEnabled(false);
                holder.downloadButton.setAlpha(0.6f);
                holder.downloadButton.setImageResource(R.drawable.download_animation_image);
                AnimationDrawable frameAnimation = (AnimationDrawable) holder.downloadButton.getDrawable();
                frameAnimation.start();

            } else {
                holder.downloadButton.setEnabled(true);
                holder.downloadButton.setAlpha(1f);
            }


            // `likeClick` carries the liked flag as the text "True", compared
            // case-insensitively.
            if (items.get(i).likeClick.equalsIgnoreCase("True")) {
                holder.likeButton.setColorFilter(androidx.core.content.ContextCompat.getColor(context, com.ralronia.aegis.R.color.colorPrimary));
            } else
                holder.likeButton.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.colorBackgroundTint));

            // Listeners are made again on every bind with the current position, so a recycled
            // holder never keeps a listener for its old row.
            holder.shareButton.setOnClickListener(new ActionClickListener(this, i, 0));
            holder.likeButton.setOnClickListener(new LikeClickListener(this, i));
            holder.downloadButton.setOnClickListener(new DownloadClickListener(this,i,holder));
            // With a null callback, load results are not reported back to the adapter.
            Picasso.get().load(items.get(i).iconLocation).into(holder.image, null);
            // Receives whether the file existed at bind time; the value stays the same until the
            // row is bound again.
            LongPressFeedback longPressFeedback = new LongPressFeedback(context,this,holder.downloadButton,i,file.exists());
            longPressFeedback.bindLongClick(null);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            Toast.makeText(context, "Out of memory", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_each_infographics, viewGroup, false);
        return new InfographicsViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each row view once, when the holder is created, so binding does not repeat
     * findViewById.
     */
    public final class InfographicsViewHolder extends RecyclerView.ViewHolder {
        public TextView title, date, views, likesText;
        public ImageView downloadButton, image, likeButton, shareButton;

        public InfographicsViewHolder(View view) {
            super(view);


            title = view.findViewById(R.id.title_infographics);
            date = view.findViewById(R.id.date_infographics);
            views = view.findViewById(R.id.views_infographics);
            downloadButton = view.findViewById(R.id.download_infographics);
            image = view.findViewById(R.id.imageview_infographics);
            likeButton = view.findViewById(R.id.like_click_Infographics);
            likesText = view.findViewById(R.id.likes_text_infographics);
            shareButton = view.findViewById(R.id.share);

        }
    }

}
