/*
 * Builds one calendar entry from a JSON object. It copies the text fields and event type, parses
 * the start date into a Calendar, and takes the colour that an EventColor in colorMap registers
 * for that type, or else a random palette entry.
 */
package calendar;

import com.garritia.selmetro.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

import filters.FilterList;

public final class CalendarEvent {
    public String title, description,
            startTime, endTime;

    public String type;
    
    public Calendar calendar;
    public int color = R.color.sample_question_teal;
    public FilterList colorMap=new FilterList(1);

    public JSONObject json;

    public int[] colorPalette=new int[]{
            R.color.sample_question_blue,
            R.color.sample_question_amber,
            R.color.sample_question_orange,
            R.color.sample_question_green,
            R.color.sample_question_teal,
            R.color.sample_question_dark_blue,
            R.color.sample_question_black,
            R.color.sample_question_dark_orange,
            R.color.sample_question_light_green,
            R.color.sample_question_red,
            com.ralronia.aegis.R.color.colorPrimary,
            com.ralronia.aegis.R.color.colorAccent
    };

    public CalendarEvent(JSONObject event) {

        try {
            json=event;
            title = event.optString("title");
            description = event.optString("description");
            startTime = event.optString("event_start_time");
            endTime = event.optString("event_end_time");

            this.type = event.optString("event_type");

            // Only the leading yyyy-MM-dd part is parsed, so any time of day is dropped; if
            // parsing fails, the calendar keeps the current moment from getInstance.
            calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            try {
                calendar.setTime(dateFormat.parse(startTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // color registered for this event type, 0 if there is none
            int matchedColor = 0;
            // The first EventColor with an equal type wins; an entry that is not an EventColor
            // throws into the outer catch.
            for (Object entry : (ArrayList) colorMap.items){
                EventColor eventColor = (EventColor) entry;
                if(eventColor.type.equals(this.type)) {
                    matchedColor = eventColor.colorRes;
                    break;
                }
            }
            this.color = matchedColor;
            // Zero means no match, so one of the 12 palette entries is drawn at random, e.g.
            // nextInt giving 4 selects teal; loading the same JSON again may give another colour.
            if(this.color==0)
                this.color=colorPalette[new Random().nextInt(colorPalette.length)];


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
