/*
 * Binds a list of text and time pairs to RecyclerView rows. onCreateViewHolder inflates one
 * announcement item and keeps its two text views in an AnnouncementViewHolder, and
 * onBindViewHolder fills them for the given position. The list is held by reference, so changes
 * the caller makes appear only after it notifies the adapter.
 */
package app.classroom.notes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.format.TimeUtils;
import app.model2.StringPair;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;
import java.util.List;

public final class AnnouncementsAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public List<StringPair> announcements;

    /**
     * Stores the caller's list itself, not a copy; the inflater is built from the activity, so
     * inflated rows use its theme.
     */
    public AnnouncementsAdapter(AppCompatActivity appCompatActivity, ArrayList arrayList) {
        this.inflater = LayoutInflater.from(appCompatActivity);
        this.announcements = arrayList;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AnnouncementViewHolder announcementViewHolder = (AnnouncementViewHolder) viewHolder;
        StringPair stringPair = this.announcements.get(i);
        announcementViewHolder.announcTxt.setText(String.valueOf(stringPair.first));
        // The second value is rewritten as a 12-hour time with an AM/PM marker, for example "03:45
        // PM".
        announcementViewHolder.time.setText(TimeUtils.changeDateFormat(stringPair.second, null, "hh:mm a"));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false for attach lets RecyclerView add the row itself while the parent still
        // supplies layout params.
        return new AnnouncementViewHolder(this.inflater.inflate(R.layout.listitem_class_announcement, viewGroup, false));
    }

    public final int getItemCount() {
        return this.announcements.size();
    }

    public final class AnnouncementViewHolder extends RecyclerView.ViewHolder {
        public TextView announcTxt;
        public TextView time;

        public AnnouncementViewHolder(View view) {
            super(view);
            this.announcTxt = (TextView) view.findViewById(R.id.announcement_text);
            this.time = (TextView) view.findViewById(R.id.announcement_time);
        }
    }
}
