/*
 * Lists interview material in a ListView, where each entry is a string whose fields are joined by
 * "//": a yyyy-MM-dd date or None/null, a title, a card text, a name, and last two fields sent on
 * as idcoursee and typecoursee. The constructor builds sortedItems once, newest date first and
 * undated entries after, and the adapter counts and draws rows from that list. Tapping a row's
 * card opens CompleteCourseDetail for that entry. Later changes to items are not reflected,
 * because the ordering is computed only in the constructor.
 */
package app.adapters2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.courses.CompleteCourseDetail;
import com.garritia.selmetro.app.activity.courses.InterviewMaterial;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public final class InterviewMaterialAdapter extends BaseAdapter {
    public Activity activity;
    public LayoutInflater inflater;
    public List<String> items;
    public SimpleDateFormat dateFormat;
    /**
     * Working lists for the constructor's sort; only sortedItems is read after construction.
     */
    public ArrayList remainingItems, sortedItems;
    public ArrayList<String> dateStrings, noneItems;
    public ArrayList<Date> dates;

    public InterviewMaterialAdapter(InterviewMaterial activity, List<String> items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        sortedItems = new ArrayList();
        dateStrings = new ArrayList<>();
        noneItems = new ArrayList<>();
        dates = new ArrayList<Date>();
        remainingItems = new ArrayList();

        try {
            for (int i = 0; i < items.size(); i++) {
                String s = items.get(i);
                String[] data = s.split("//");


                // Entries whose first field contains None or null are not parsed; each adds one
                // "None" placeholder, which places it after the dated ones.
                if (!(data[0].contains("None") || data[0].contains("null"))) {
                    dates.add(dateFormat.parse(data[0]));
                } else
                    noneItems.add("None");

            }
            // Newest dates first, entries without a date at the end
            Collections.sort(dates, Collections.<Date>reverseOrder());
            for (int j = 0; j < dates.size(); j++) {
                // Formatting back with the same pattern gives strings that can be matched against
                // the raw entries by substring.
                dateStrings.add(dateFormat.format(dates.get(j)));
            }
            dateStrings.addAll(noneItems);
            for (int h = 0; h < items.size(); h++) {
                remainingItems.add(items.get(h));
            }
            // For each date string in order, entries containing it move from remainingItems into
            // sortedItems, so an entry is placed at most once; two entries sharing a date appear
            // twice in dateStrings, giving that date two passes.
            for (int k = 0; k < dateStrings.size(); k++) {
                for (int i = 0; i < remainingItems.size(); i++) {
                    if ((remainingItems.get(i).toString()).contains(dateStrings.get(k))) {
                        sortedItems.add(remainingItems.get(i).toString());
                        sortedItems.toString();
                        remainingItems.remove(remainingItems.get(i));
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return sortedItems.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InterviewMaterialViewHolder holder;
        // A recycled row carries its holder as the view tag, set when the row was first inflated.
        if (convertView != null) {
            holder = (InterviewMaterialViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_interview_material, parent, false);

            holder = new InterviewMaterialViewHolder();

            holder.date = (TextView) convertView.findViewById(R.id.text_all_course_date_new);
            holder.title = (TextView) convertView.findViewById(R.id.text_second_year_course_new);
            holder.card = (TextView) convertView.findViewById(R.id.text_third_year_courses_new);
            holder.image = (ImageView) convertView.findViewById(R.id.image_all_courses_date_new);
            holder.name = (TextView) convertView.findViewById(R.id.name_each_interview_wise);
            holder.cardView = (CardView) convertView.findViewById(R.id.card_view_level_four);

            convertView.setTag(holder);
        }

        try {


            String[] parts;
                parts = sortedItems.get(position).toString().split("//");

                // check_month is trimmed for the comparison, but the untrimmed field is what gets
                // shown.
                String check_month = parts[0].trim();
                if (check_month.equals("None") || check_month.equals("null"))
                    holder.date.setText("" + parts[0]);
                else {
                    String monthString[];
                    monthString = parts[0].split("-");
                    String[] months = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
                    // Rearranges yyyy-MM-dd into day, month name and year; the month field minus
                    // one indexes the names, so "03" gives March.
                    String finalMonthString = monthString[2] + " " + months[Integer.parseInt(monthString[1]) - 1] + " " + monthString[0];
                    holder.date.setText(finalMonthString);
                }

                holder.title.setText("" + parts[1]);

                holder.card.setText("" + parts[2]);
                holder.name.setText("" + parts[3]);

                // The click counts the last two fields from the end, so extra fields in between do
                // not shift the id and type.
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(InterviewMaterialAdapter.this.activity, CompleteCourseDetail.class);
                        intent.putExtra("typecoursee", parts[parts.length - 1]);
                        intent.putExtra("idcoursee", parts[parts.length - 2]);

                        activity.startActivity(intent);

                    }
                });
                int[] androidColors = activity.getResources().getIntArray(R.array.androidcolors);
                // A colour is drawn at random on every bind, so a row's colour can change when it
                // is redrawn.
                int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
                holder.image.setColorFilter(randomAndroidColor);
            } catch(NullPointerException e){
                e.printStackTrace();
            }


        return convertView;
    }


    /**
     * Holds one row's views, stored as the row's tag so reuse skips the lookups.
     */
    public final class InterviewMaterialViewHolder {
        public TextView date, title, card, name;
        public ImageView image;
        public CardView cardView;

    }

}
