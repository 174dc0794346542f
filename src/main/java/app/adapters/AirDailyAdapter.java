/*
 * Shows each radio news item as a newly inflated row with its topic, programme, date, like and
 * view counts and an importance colour, and wires the share, like, download and play controls.
 * Every handler reads and changes the shared items list by position. The local mp3 name is built
 * from the item's id, importance and topic, or from its formatted date, and onDownloadAction
 * rebuilds it the same way for DELETE. Download and play clicks log an event through
 * logResourceAction and start a report task. A row whose location is in HomeScreen.searchHistory
 * gets a disabled, animated download button.
 */
package app.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.like.LikeButton;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import app.auth.AnalyticsHelper;
import app.auth.AudioPlayerDialog;
import app.auth.DownloadHelper;
import app.auth.LongPressFeedback;
import app.homeScreen.items.AirSection;
import app.preferences.DownloadAction;
import app.preferences.MaterialType;
import app.report.ResourceIdReportTask;
import app.report.ResourceReportTask;
import app.storage.AppStorage;
import app.calendar.format.TimeUtils;
import callbacks2.QuizActionListener;
import com.like.OnLikeListener;
import widgets.ViewUtils2;
import text.TextBuilder;
import app.util.AssignmentUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The adapter passes itself to LongPressFeedback as the listener, so the QuizActionListener
 * methods below either redraw the list or delete an item's local file.
 */
public final class AirDailyAdapter extends ArrayAdapter<AirSection.AirItem> implements MediaPlayer.OnPreparedListener, QuizActionListener {
    public final Activity activity;
    public ArrayList<AirSection.AirItem> items;
    public String subType;


    /**
     * The same list goes to ArrayAdapter and to the items field; getCount reads the field.
     */
    public AirDailyAdapter(Activity activity, ArrayList<AirSection.AirItem> items, String subType) {
        super(activity, R.layout.listrow_air_daily, items);
        this.activity = activity;
        this.items = items;
        this.subType = subType;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the list is reordered.
        return position;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts playback as soon as a MediaPlayer that has this adapter as its prepared listener
        // finishes preparing.
        mp.start();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // convertView is never reused, so each call builds a new row, and the listeners below
        // capture only this row's views and position.
        final View listViewItem = layoutInflater.inflate(R.layout.listrow_air_daily, null, true);


        TextView topic = listViewItem.findViewById(R.id.airNewsTopic);
        final TextView likesCount = listViewItem.findViewById(R.id.likes_air);
        LikeButton likeButton = listViewItem.findViewById(R.id.like_click_air);
        TextView date = listViewItem.findViewById(R.id.airNewsDate);
        TextView sub_title = listViewItem.findViewById(R.id.sub_title);
        TextView viewCount = listViewItem.findViewById(R.id.viewCount);
        View importantIndicator = listViewItem.findViewById(R.id.important_indicator);
        ImageView downloadAir = listViewItem.findViewById(R.id.downloadAirNews);
        RelativeLayout play = listViewItem.findViewById(R.id.playAirNews);
        RelativeLayout share = listViewItem.findViewById(R.id.share);

        // Example: id "42", importance "High" and topic "Budget" give "42-High-Budget.mp3". A
        // topic that is blank after trimming is replaced by the date, reformatted from the
        // yyyy-MM-dd pattern to the "MMMM dd, yyyy" pattern.
        final String fileName = new StringBuilder().append(items.get(position).id.trim()).append("-").append(items.get(position).importance.trim()).append("-").append((items.get(position).topic.trim().length() > 0) ? items.get(position).topic.trim() : TimeUtils.convertStringFormat(items.get(position).date, "yyyy-MM-dd", "MMMM dd, yyyy")).append(".mp3").toString();
        // The folder path and the name are joined with no separator added between them.
        final File file = new File(AppStorage.getAirFolderPath() + fileName);
        // location is the key looked up in HomeScreen.searchHistory, and it is the source given to
        // the player when there is no local file.
        final String location = items.get(position).location;

        likesCount.setText(ViewUtils2.formatCount(items.get(position).totalLike));

        /**
         * If the user has already liked, disable the button and make it liked by default ,
         * else till the time user has not liked do normal like unlike stuff as given below .
         */
        if (items.get(position).like.equalsIgnoreCase("True")) {
            likeButton.setEnabled(false);
            likeButton.setLiked(true);
        } else {
            likeButton.setEnabled(true);
            likeButton.setLiked(false);
        }

        /**
         * Enable sharing for every item
         */
        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = items.get(position).shareMessage;
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, items.get(position).shareSubject);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                activity.startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });


        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

                // Only a like value of "False", in any case, is counted. This keeps a second like
                // event from adding to the count twice, and any other value leaves the count
                // unchanged.
                if (items.get(position).like.equalsIgnoreCase("False")) {
                    items.get(position).like = "True";

                    // The report is sent before the local count is changed, so a parse failure
                    // below does not stop it.
                    new ResourceIdReportTask().execute("ALL_INDIA_RADIO", items.get(position).id);

                    // A non-numeric totalLike makes parseInt throw NumberFormatException. The new
                    // value is stored back as text and shown in the count label.
                    int likeCount = Integer.parseInt(items.get(position).totalLike);
                    ++likeCount;
                    items.get(position).totalLike = String.valueOf(likeCount);
                    likesCount.setText(ViewUtils2.formatCount(items.get(position).totalLike));

                    // Disabling the button makes a like one-way; unLiked does nothing.
                    likeButton.setEnabled(false);
                    likeButton.setLiked(true);
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
            }
        });

        // The icon depends on two checks: a file that exists and is not in progress gets one
        // image, and every other case gets the other.
        if (file.exists() && !HomeScreen.searchHistory.contains(location)) {
            downloadAir.setImageResource(2131231812);
        } else {
            downloadAir.setImageResource(2131231487);
        }


        // URLs in searchHistory are still downloading: disable the button and show the download animation.
        if (HomeScreen.searchHistory.contains(location)) {
            downloadAir.setEnabled(false);
            downloadAir.setAlpha(.6f);
            // For a row still in progress, this replaces the icon chosen above. The cast below
            // needs this drawable to be an AnimationDrawable.
            downloadAir.setImageResource(R.drawable.download_animation_image);
            final AnimationDrawable frameAnimation = (AnimationDrawable) downloadAir.getDrawable();
            frameAnimation.start();

        } else {
            downloadAir.setEnabled(true);
            downloadAir.setAlpha(1.0f);
        }


        downloadAir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A file that is already downloaded is opened. Otherwise the click logs a
                // "download" event, counts a view and queues the download.
                if (file.exists()) {
                    Toast.makeText(activity, TextBuilder.prefixed("Opening : ").append(fileName).toString(), Toast.LENGTH_SHORT).show();
                    DownloadHelper.openAudioFile(file, activity);
                } else {
                    logResourceAction(AirDailyAdapter.this, activity, items.get(position).location, items.get(position).topic, MaterialType.OPEN_RESOURCES, "download", items.get(position).id);
                    Toast.makeText(activity, R.string.download_started, Toast.LENGTH_SHORT).show();
                    new ResourceReportTask().execute("all_india_radio", items.get(position).id, "ALL_INDIA_RADIO");

                    // Same parse rule as the like count: totalCount must hold an integer.
                    int viewAppear = Integer.parseInt(items.get(position).totalCount);
                    ++viewAppear;
                    items.get(position).totalCount = String.valueOf(viewAppear);

                    // fileName is passed so that the finished file lands on the same path that
                    // getView checks with file.exists().
                    DownloadHelper.enqueueDownload(AirDailyAdapter.this.activity, AirDailyAdapter.this.items.get(position), AirDailyAdapter.this.activity.getString(R.string.air), fileName, null);
                    // Redrawing the list shows the new totalCount and picks the download icon
                    // again from the file and searchHistory state.
                    notifyDataSetChanged();
                }
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The "open" event is logged before the code decides between local and remote
                // playback.
                logResourceAction(AirDailyAdapter.this, activity, items.get(position).location, items.get(position).topic, MaterialType.OPEN_RESOURCES, "open", items.get(position).id);
                if (file.exists()) {
                    String url = AppStorage.getAirFolderPath();
                    String audioPath = AppStorage.getAirFolderPath() + fileName;
                    String itemDate = items.get(position).date;
                    String itemTopic = items.get(position).topic;
                    String itemImportance = items.get(position).importance;
                    String itemId = items.get(position).id;
                    try {
                        // A downloaded item plays from its local path and counts no view.
                        Dialog dialog = new AudioPlayerDialog(activity, audioPath, itemDate, itemImportance, itemTopic, itemId);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An item with no local file counts a view, sends the report and streams from
                    // location.
                    new ResourceReportTask().execute("all_india_radio", items.get(position).id, "ALL_INDIA_RADIO");
                    int viewAppear = Integer.parseInt(items.get(position).totalCount);
                    ++viewAppear;
                    items.get(position).totalCount = String.valueOf(viewAppear);
                    // This branch sets the row's label directly and does not redraw the list.
                    viewCount.setText(ViewUtils2.formatCount(String.valueOf(viewAppear)) + " views");
                    String itemLocation = items.get(position).location;
                    String itemDate = items.get(position).date;
                    // Only this branch trims the topic before passing it to the player.
                    String itemTopic = items.get(position).topic.trim();
                    String itemImportance = items.get(position).importance;
                    String itemId = items.get(position).id;
                    try {
                        Dialog dialog = new AudioPlayerDialog(activity, itemLocation, itemDate, itemImportance, itemTopic, itemId);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The match is case-sensitive, so a value such as "high" falls to the default case. A null
        // importance makes the string switch throw NullPointerException.
        switch (items.get(position).importance) {

            case "High":
                importantIndicator.setBackgroundColor(activity.getResources().getColor(R.color.air_imp_high));
                break;
            case "Low":
                importantIndicator.setBackgroundColor(activity.getResources().getColor(R.color.air_imp_low));
                break;
            case "Medium":
                importantIndicator.setBackgroundColor(activity.getResources().getColor(R.color.air_imp_medium));
                break;
            default:
                // Only the default case also forces the topic text to black.
                topic.setTextColor(Color.parseColor("#000000"));
                importantIndicator.setBackgroundColor(activity.getResources().getColor(com.ralronia.aegis.R.color.colorPrimaryDark));
                break;
        }

        topic.setText(items.get(position).topic);
        sub_title.setText(AssignmentUtils.capitalize(items.get(position).programmeName));
        date.setText(TimeUtils.convertStringFormat(items.get(position).date, null, null));
        viewCount.setText(ViewUtils2.formatCount(items.get(position).totalCount) + " views");

        // The long-press handler gets the file's existence as it was when the row was bound.
        new LongPressFeedback(activity, this, downloadAir, position, file.exists()).bindLongClick(null);

        return listViewItem;
    }

    /**
     * Static, but it reads subType from the adapter it is given. Any exception, for example from a
     * null materialType or adapter, is printed and swallowed, so a failed analytics call never
     * stops the click that made it.
     */
    public static void logResourceAction(AirDailyAdapter that, Activity activity, String pdfName, String pdfTopic, MaterialType materialType, String action, String resourceId) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("pdf_key", pdfName);
            jo.put("category", materialType.toString());
            jo.put("title", pdfTopic);
            jo.put("resoucesId", resourceId);
            jo.put("type", "air");
            jo.put("sub_type", that.subType);
            jo.put("action", action);
            AnalyticsHelper analyticsHelper = new AnalyticsHelper(activity, 0);
            analyticsHelper.logAnalyticsEvent(jo, "downloads");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMaterialAction(MaterialType materialType, int position) {
    }

    @Override
    public void onPositionClick(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void onDownloadAction(DownloadAction downloadAction, int position) {
        // Only DOWNLOAD_AGAIN and DELETE are handled; any other action does nothing.
        switch (downloadAction) {
            case DOWNLOAD_AGAIN:
                notifyDataSetChanged();
                break;
            case DELETE:
                // The name is built exactly as in getView, so DELETE removes the same file that
                // the row checks.
                String Fname = new StringBuilder().append(items.get(position).id.trim()).append("-").append(items.get(position).importance.trim()).append("-").append((items.get(position).topic.trim().length() > 0) ? items.get(position).topic.trim() : TimeUtils.convertStringFormat(items.get(position).date, "yyyy-MM-dd", "MMMM dd, yyyy")).append(".mp3").toString();
                File file = new File(AppStorage.getAirFolderPath() + Fname);
                // delete returns false when the file is missing, and in that case no toast is
                // shown. The list is not redrawn here.
                boolean deleted = file.delete();
                if (deleted) {
                    Toast.makeText(activity, R.string.file_deleted, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRetry() {

    }
}
