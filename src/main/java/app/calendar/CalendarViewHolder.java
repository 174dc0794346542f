/*
 * Holds the views of one calendar row, looked up once when the row layout is inflated, so that
 * CalendarAdapter can fill them on each bind without searching again. A view id that is missing
 * from the layout leaves its field null. A view whose type differs from the cast makes
 * construction throw.
 */
package app.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

public final class CalendarViewHolder extends RecyclerView.ViewHolder {
    public TextView dateView;
    public TextView descView;
    public TextView letterView;
    public ImageView circleView;
    /**
     * The tappable card; the adapter sets a CalendarItemClickListener on it for every bind.
     */
    public RelativeLayout scheduleCard;
    public TextView timeView;
    public TextView titleView;

    public CalendarViewHolder(View view) {
        super(view);
        this.dateView = (TextView) view.findViewById(R.id.date);
        this.timeView = (TextView) view.findViewById(zendesk.chat.R.id.time);
        this.titleView = (TextView) view.findViewById(zendesk.chat.R.id.title);
        this.descView = (TextView) view.findViewById(R.id.desc);
        this.letterView = (TextView) view.findViewById(R.id.letter);
        this.circleView = (ImageView) view.findViewById(R.id.circle);
        view.findViewById(R.id.highlighter);
        this.scheduleCard = (RelativeLayout) view.findViewById(R.id.schedule_card);
    }
}
