/*
 * Binds a list of calendar events to RecyclerView rows, one row per event in the shared items
 * list. For each row it shows a weekday-and-day label taken from the start time, the title, the
 * description, a time range, the title's first letter and a colour swatch. It also attaches a
 * click listener that holds this adapter and the row's position. The listener later reads items
 * and fragment back from this adapter, so both fields must stay set while rows are clickable.
 */
package app.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import androidx.fragment.app.FragmentActivity;

import app.calendar.listeners.CalendarEventListener;

import app.calendar.format.TimeUtils;

import calendar.CalendarEvent;

public final class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Not called in this class; each row's click listener reads it and casts it to the calendar
     * fragment, so at run time it must be that fragment type.
     */
    public CalendarEventListener fragment;
    public ArrayList<CalendarEvent> items;
    /**
     * Pattern "E" with Locale.US always gives the short English weekday, such as "Mon", whatever
     * the device locale is.
     */
    public SimpleDateFormat dayFormat = new SimpleDateFormat("E", Locale.US);

    public CalendarAdapter(FragmentActivity activity, ArrayList arrayList, CalendarEventListener calendarEventListener) {
        this.context = activity;
        this.items = arrayList;
        activity.getResources().getDimensionPixelOffset(R.dimen._0dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._1dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._2dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._3dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._4dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._5dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._6dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._7dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._8dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._10dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._15dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._20dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._25dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._30dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._35dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._40dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._45dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._50dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._60dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._70dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._80dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._90dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._100dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._200dp);
        activity.getResources().getDimensionPixelOffset(R.dimen._250dp);
        arrayList.size();
        this.fragment = calendarEventListener;
    }

    /**
     * Reformats both ends to 12-hour clock text and combines them: a start with no end gives the
     * start alone, and a missing start gives "" even when an end is present.
     */
    public static String formatTimeRange(CalendarEvent calendarEvent) {
        String strConvertDateFormat = TimeUtils.changeDateFormat(calendarEvent.startTime, null, "hh:mm a");
        String strConvertDateFormat2 = TimeUtils.changeDateFormat(calendarEvent.endTime, null, "hh:mm a");
        // Start-only case, for example "09:00 AM" with an empty end gives just "09:00 AM".
        if (!TimeUtils.isEmptyDate(strConvertDateFormat) && TimeUtils.isEmptyDate(strConvertDateFormat2)) {
            return strConvertDateFormat;
        }
        // Both present gives "09:00 AM - 10:30 AM"; any other case yields the empty string.
        return (TimeUtils.isEmptyDate(strConvertDateFormat) || TimeUtils.isEmptyDate(strConvertDateFormat2)) ? "" : strConvertDateFormat + " - " + strConvertDateFormat2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Any failure in binding is logged and swallowed, so the row keeps whatever text and
        // listener a previous bind left in the recycled holder.
        try {
            CalendarViewHolder calendarViewHolder = (CalendarViewHolder) viewHolder;
            String str = this.items.get(i).startTime;
            SimpleDateFormat simpleDateFormat = TimeUtils.dateTimeFormat;
            Calendar calendar = null;
            try {
                // Falls back to the current date when the start time can't be parsed
                calendar = Calendar.getInstance();
                calendar.setTime(TimeUtils.dateTimeFormat.parse(str));
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (NullPointerException e2) {
                e2.printStackTrace();
            }
            StringBuilder sb = new StringBuilder();
            // Builds "<weekday> <two-digit day>": field 5 is Calendar.DAY_OF_MONTH, so the 7th of
            // a month that falls on a Monday becomes "Mon 07", while the 17th stays "17".
            sb.append(this.dayFormat.format(calendar.getTime()));
            sb.append(" ");
            sb.append(calendar.get(5) < 10 ? "0" : "");
            sb.append(calendar.get(5));
            calendarViewHolder.dateView.setText(sb.toString());
            calendarViewHolder.titleView.setText(this.items.get(i).title);
            calendarViewHolder.descView.setText(this.items.get(i).description);
            calendarViewHolder.timeView.setText(formatTimeRange(this.items.get(i)));
            // The listener stores the position that was bound here, so a click reads whatever item
            // sits at that index when the click happens.
            calendarViewHolder.scheduleCard.setOnClickListener(new CalendarItemClickListener(this, i));
            try {
                // Uses the title's first character as the avatar letter; an empty or null title
                // throws, and the row falls back to "C".
                calendarViewHolder.letterView.setText("" + this.items.get(i).title.substring(0, 1));
            } catch (Exception e3) {
                calendarViewHolder.letterView.setText("C");
                e3.printStackTrace();
            }
            // The event's color is used as a colour resource id; an invalid id throws and is
            // caught by the outer handler, so the tint from an earlier bind stays.
            calendarViewHolder.circleView.setColorFilter(androidx.core.content.ContextCompat.getColor(this.context, this.items.get(i).color));
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only so the layout params are resolved.
        return new CalendarViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_calendar, viewGroup, false));
    }
}
