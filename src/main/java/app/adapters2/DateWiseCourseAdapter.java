/*
 * Shows course rows, each a comma-separated string, in a RecyclerView ordered by the date in their
 * first field, newest first, with undated rows after them. The constructor does all the ordering
 * once: it parses the dates, sorts them, formats them back into string keys and moves each row
 * whose text contains a key from items into filteredItems. Binding and item counting read only
 * filteredItems. Binding splits a row again, fills the card views and attaches a
 * CourseClickListener2 that carries the split fields to the detail screen.
 */
package app.adapters2;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import app.calendar.format.TimeUtils;

public final class DateWiseCourseAdapter extends RecyclerView.Adapter {
    public ArrayList<String> items;
    public ArrayList<String> filteredItems;
    public ArrayList<Date> dates;
    public ArrayList<String> noDateItems;
    public ArrayList<String> sortedKeys;
    public Context context;
    public SimpleDateFormat dateFormat;


    public DateWiseCourseAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        // The same pattern parses and formats, so a key rebuilt from a parsed date matches the row
        // text only when that text was already zero-padded yyyy-MM-dd.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dates = new ArrayList<>();
        noDateItems = new ArrayList<>();
        sortedKeys = new ArrayList<>();
        filteredItems = new ArrayList<>();
        this.items = new ArrayList<>();
        // This copy is the list the loop below removes rows from, so the caller's list is left as
        // it was.
        for (int i = 0; i < items.size(); i++)
            this.items.add(items.get(i));
        try {
            for (int i = 0; i < this.items.size(); i++) {
                String[] valuess = this.items.get(i).split(",");
                // Any first field containing "None" or "null" counts as undated. Any other must
                // parse as yyyy-MM-dd; otherwise the exception skips all later steps and
                // filteredItems stays empty.
                if (!valuess[0].contains("None") && !valuess[0].contains("null")) {
                    dates.add(dateFormat.parse(valuess[0]));
                } else
                    noDateItems.add(valuess[0]);
            }
            Collections.sort(dates, Collections.<Date>reverseOrder());
            for (int i = 0; i < dates.size(); i++)
                sortedKeys.add(dateFormat.format(dates.get(i)));


            // Undated keys go after all dated ones, in the order their rows appeared.
            sortedKeys.addAll(noDateItems);

            for (int i = 0; i < sortedKeys.size(); i++)
                for (int j = 0; j < this.items.size(); j++)
                    if (this.items.get(j).contains(sortedKeys.get(i))) {
                        filteredItems.add(this.items.get(j));
                        this.items.remove(this.items.get(j));
                    }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DateCourseViewHolder holderr = (DateCourseViewHolder) holder;
        try {
            String[] values = filteredItems.get(position).split(",");
            filteredItems.toString();
            // This is an exact match, unlike the contains test in the constructor; any other first
            // field goes through TimeUtils.convertStringFormat.
            if (!values[0].equals("None") && !values[0].equals("null")) {
                String date = TimeUtils.convertStringFormat(values[0], null, null);
                holderr.dateTextView.setText(date);
            } else
                holderr.dateTextView.setText("" + values[0]);

            holderr.secondYearView.setText("" + values[1]);
            holderr.thirdYearView.setText("" + values[2]);
            //all course date listener
            holderr.cardContainer.setOnClickListener(new CourseClickListener2(this, values));
            // Holders are recycled, and a "null" value shrinks this view to 0 sp, so the pixel
            // size saved in the holder is restored first on every bind.
            holderr.fourthYearView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holderr.fourthTextSize);
            if (values[3].equals("null")) {
                holderr.fourthYearView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 0);
            } else
                holderr.fourthYearView.setText("" + values[3]);
            holderr.fifthYearView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holderr.fifthTextSize);
            // The fifth field is hidden when it is "null" or empty; the fourth is hidden only when
            // it is "null".
            if (values[4].equals("null") || values[4].equals("")) {
                holderr.fifthYearView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 0);
            } else
                holderr.fifthYearView.setText("" + values[4]);

            // The name is counted from the tail: in an eight-field row, index 5 is the name, 6 is
            // the id and 7 is the type.
            String nameeee = values[values.length - 3];
            holderr.nameYearView.setText(nameeee);

            //for generating random colors only for android
            int[] androidColors = context.getResources().getIntArray(R.array.androidcolors);
            // A new random colour is picked on every bind, so a row's icon tint can change when it
            // scrolls back into view.
            int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
            holderr.imageView.setColorFilter(randomAndroidColor);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_alll_courses_date, parent, false);
        return new DateCourseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    public class DateCourseViewHolder extends RecyclerView.ViewHolder {
        public TextView dateTextView;
        public TextView nameYearView;
        public TextView secondYearView;
        public TextView fourthYearView;
        public TextView fifthYearView;
        public TextView thirdYearView;
        public ImageView imageView;
        public LinearLayout cardContainer;
        private float fourthTextSize;
        private float fifthTextSize;

        public DateCourseViewHolder(View itemView) {
            super(itemView);

            nameYearView = itemView.findViewById(R.id.name_each_year_wise);
            imageView = itemView.findViewById(R.id.image_all_courses_date);
            dateTextView = itemView.findViewById(R.id.text_all_course_date);
            secondYearView = itemView.findViewById(R.id.text_second_year_course);
            thirdYearView = itemView.findViewById(R.id.text_third_year_courses);
            fourthYearView = itemView.findViewById(R.id.text_forth_year_courses);
            fifthYearView = itemView.findViewById(R.id.text_fifth_year_courses);
            // getTextSize returns pixels, which is why onBindViewHolder restores these values with
            // COMPLEX_UNIT_PX.
            fourthTextSize = fourthYearView.getTextSize();
            fifthTextSize = fifthYearView.getTextSize();
            CardView cardView = itemView.findViewById(R.id.card_view_level_three);
            cardContainer = itemView.findViewById(R.id.ll_complete_card_courses);
        }
    }
}
