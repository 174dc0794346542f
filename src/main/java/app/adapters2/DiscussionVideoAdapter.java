/*
 * Fills a ListView with discussion sessions, each shown as a numbered row with a language, a live
 * badge, a time line and a handouts link. getView reuses rows through a VideoViewHolder kept in
 * the view tag. It builds the time text from the session's start and end strings using TimeUtils
 * and wires two click listeners. One opens DiscussionHandoutActivity with the session's handouts;
 * the other opens DiscussionActivity with the video id, package id and a built title. The isMains
 * flag chooses between mains and prelims values in the extras sent to that screen.
 */
package app.adapters2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.DiscussionActivity;
import com.garritia.selmetro.app.activity.DiscussionHandoutActivity;

import app.calendar.format.TimeUtils;
import app.model.DiscussionSection;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class DiscussionVideoAdapter extends BaseAdapter {

    public final Context context;
    public LayoutInflater inflater;
    public List<DiscussionSection> discussions = new ArrayList<>();
    public String packageId;
    public Boolean isMains;
    public String discussionTitle;

    public DiscussionVideoAdapter(Context context, List discussionList, String packageId, Boolean isMains, String moduleTitle) {

        this.context = context;
        // The list is stored as given, not copied, and the raw List parameter is not type-checked
        // here, yet every row reads its elements as DiscussionSection.
        this.discussions = discussionList;
        this.packageId = packageId;
        this.isMains = isMains;
        this.discussionTitle = moduleTitle;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final class VideoViewHolder {
        public TextView titleView;
        public TextView languageView;
        public TextView liveView;
        public TextView timeLeftView;
        public TextView handoutsView;
        public View startVideoView;
    }

    @Override
    public int getCount() {
        return discussions.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the section's title string, not the section object.
        return discussions.get(arg0).title;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final VideoViewHolder holder;

        // Views are looked up only when a new row is inflated. Recycled rows take the holder from
        // the tag, so every view state set below has to be set again on each call.
        if (convertView == null) {

            convertView = inflater.inflate(
                    R.layout.listitem_discussion_video,
                    parent, false);

            holder = new VideoViewHolder();
            holder.languageView = (TextView) convertView.findViewById(R.id.language);
            holder.titleView = (TextView) convertView.findViewById(zendesk.chat.R.id.title);
            holder.liveView = (TextView) convertView.findViewById(R.id.live);
            holder.startVideoView = (View) convertView.findViewById(R.id.start_video);
            holder.handoutsView = (TextView) convertView.findViewById(R.id.discussion_handouts);
            holder.timeLeftView = (TextView) convertView.findViewById(R.id.time_left);
            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }

        final DiscussionSection discussion = discussions.get(position);

        // Numbering counts down. With 5 sessions, position 0 shows Discussion 5 and position 4
        // shows Discussion 1.
        holder.titleView.setText("Discussion " + (discussions.size() - position));

        String timeLeftContent = "";

        // With no start time, the language and live views are hidden and the time text is cleared,
        // which a recycled row would otherwise keep.
        if (discussion.startTime == null || discussion.startTime.trim().length() == 0) {
            holder.languageView.setVisibility(View.GONE);
            holder.liveView.setVisibility(View.GONE);
            holder.timeLeftView.setText(timeLeftContent);
        } else {

            // language is trimmed without a null check, so it must be non-null whenever startTime
            // is set.
            if (discussion.language.trim().length() == 0) {
                holder.languageView.setVisibility(View.GONE);
            } else {
                holder.languageView.setVisibility(View.VISIBLE);
                holder.languageView.setText(discussion.language);
            }

            final Boolean isPast = TimeUtils.isPast(discussion.startTime, null);
            final Boolean isEnded = TimeUtils.isPast(discussion.endTime, null);
            Integer dayCount = 0;

            try {

                final DateFormat sdf = TimeUtils.dateTimeFormat;

                final Date mDate = sdf.parse(discussion.startTime);

                // Whole days since the start, truncated toward zero. A start 30 hours ago gives 1,
                // a start 30 hours ahead gives -1, and anything within 24 hours either way gives
                // 0.
                dayCount = (int) ((Calendar.getInstance().getTimeInMillis() - mDate.getTime()) / (1000 * 60 * 60 * 24));

                // Within 24 hours the calendar day can still differ, so the day-of-month
                // difference decides. For example, now on the 12th with a start on the 11th gives
                // 1, which then goes to the relative-day text.
                if (dayCount == 0) {

                    final int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

                    final Calendar calendar = Calendar.getInstance();

                    calendar.setTime(mDate);
                    final int start = calendar.get(Calendar.DAY_OF_MONTH);

                    dayCount = today - start;
                    // Across a month end the day numbers wrap (1 - 31 = -30): only the sign is flipped.
                    if (Math.abs(dayCount) > 1) dayCount = dayCount > 0 ? -1 : 1;
                }

            } catch (ParseException | NullPointerException e) {

                // On a parse failure dayCount stays at its initial 0, so the row falls into the
                // same-day branch below.
                e.printStackTrace();
            }

            if (dayCount != null) {

                // A negative count means the start lies at least a day ahead, so the scheduled
                // date is shown; positive counts are handed to TimeUtils.getRelativeDay.
                if (dayCount < 0) {
                    timeLeftContent = "Scheduled on " + TimeUtils.convertStringFormat(discussion.startTime, null, "dd MMMM");
                } else if (dayCount == 0) {

                    // The same-day case splits on the two flags: started but not ended, not yet
                    // started, or already ended. Only the last case shows the end time.
                    if (isPast && !isEnded) {
                        timeLeftContent = "Started at " + TimeUtils.convertStringFormat(discussion.startTime, null, "h:mm a") + " today";
                    } else if (!isPast) {
                        timeLeftContent = "Starts at " + TimeUtils.convertStringFormat(discussion.startTime, null, "h:mm a") + " today";
                    } else {
                        timeLeftContent = "Ended at " + TimeUtils.convertStringFormat(discussion.endTime, null, "h:mm a") + " today";
                    }

                } else {
                    timeLeftContent = TimeUtils.getRelativeDay(discussion.startTime);
                }
            }

            // The live badge uses the same test as the Started branch, so it shows only between
            // start and end.
            holder.liveView.setVisibility((isPast && !isEnded) ? View.VISIBLE : View.GONE);
            holder.timeLeftView.setText(timeLeftContent);
        }

        // handouts must be non-null; an empty list hides the link.
        if (discussions.get(position).handouts.isEmpty()) {
            holder.handoutsView.setVisibility(View.GONE);
        } else {
            holder.handoutsView.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on every call, so the captured position and discussion match the
        // row now shown rather than the row the recycled view held before.
        holder.handoutsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, DiscussionHandoutActivity.class);
                // The cast requires the handouts list object to be an ArrayList; otherwise this
                // click throws ClassCastException.
                intent.putParcelableArrayListExtra("discussion_list", (ArrayList) discussions.get(position).handouts);
                intent.putExtra("ismains", isMains);
                context.startActivity(intent);
            }
        });


        holder.startVideoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                final String type = isMains ? "mains" : "prelims";

                Intent intent = new Intent(context, DiscussionActivity.class);
                // With isMains true and video id 42, this extra reads {"video": "mainsdiscussion",
                // "video_id":"42"}; the prelims form differs only in the video value.
                intent.putExtra("customhttp", isMains ? "{\"video\": \"mainsdiscussion\", \"video_id\":\"" + discussion.videoId + "\"}" : "{\"video\": \"prelimsdiscussion\", \"video_id\":\"" + discussion.videoId + "\"}");
                intent.putExtra("type", type);
                intent.putExtra("videoId", discussion.videoId);
                // Uses the same count-down number as the row. A module titled Polity with 5
                // sessions gives Polity Discussion 5 at position 0.
                intent.putExtra("videoTitle", discussionTitle.trim() + " Discussion " + (discussions.size() - position));
                intent.putExtra("packageId", packageId);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

}
