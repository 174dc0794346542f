/*
 * Shows course groups in a RecyclerView, one row per key of YKEYS, each row holding a title and a
 * nested list fed by a DateWiseCourseAdapter built from the value Ys holds for that key. The
 * constructor fixes the row order once: keys containing "Tests" are ordered by their leading
 * number, other keys alphabetically with the empty key last. Binding looks rows up by key, so the
 * order of YKEYS decides both the titles and the nested lists.
 */
package app.courses2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.courses.YearWiseCourses;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.adapters2.DateWiseCourseAdapter;

public final class YearWiseCoursesAdapter extends RecyclerView.Adapter {

    public ArrayList<String> YKEYS;
    public HashMap<String, ArrayList<String>> Ys;
    public Context youtubeContext;

    /**
     * YKEYS must hold at least one element, because get(0) is read before anything else. A first
     * key equal to the text "null" leaves the list unsorted.
     */
    public YearWiseCoursesAdapter(YearWiseCourses youtubeContext, ArrayList<String> YKEYS, HashMap<String, ArrayList<String>> Ys) {

        this.youtubeContext = youtubeContext;
        this.YKEYS = YKEYS;
        this.Ys = Ys;

        if (!YKEYS.get(0).equals("null")) {
            if (this.YKEYS.get(0).contains("Tests")) {
                // Sorting by number avoids string order: "10 Tests","2 Tests" sort as 2 then 10
                // and are rebuilt as "2 Tests","10 Tests". Each key's text before its first space
                // must be an integer, or Integer.valueOf throws. This branch gives YKEYS a new
                // list, while the else branch sorts the caller's list in place.
                ArrayList<Integer> keys = new ArrayList<>();
                for (int i = 0; i < this.YKEYS.size(); i++) {
                    keys.add(Integer.valueOf(this.YKEYS.get(i).split(" ")[0]));
                }
                Collections.sort(keys);
                this.YKEYS = new ArrayList<>();
                for (Integer key : keys) {
                    this.YKEYS.add(key + " Tests");
                }
            } else {
                // The empty key is taken out before sorting and appended afterwards, so its row,
                // titled Other, ends up last.
                if (this.YKEYS.contains("")) {
                    this.YKEYS.remove("");
                    Collections.sort(this.YKEYS);
                    this.YKEYS.add("");
                } else
                    Collections.sort(this.YKEYS);

            }
        }
    }

    public final class YearViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RecyclerView subjectList;

        public YearViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.textview_testseries_number);
            subjectList = itemView.findViewById(R.id.recycler_view_subject_date);
        }
    }


    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // create a new view
        View v = LayoutInflater.from(youtubeContext).inflate(R.layout.item_alll_courses_year, parent, false);

        return new YearViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final YearViewHolder vh = (YearViewHolder) holder;

        try {
            // - replace the contents of the view with that element
            if (!YKEYS.get(position).equals("")) {
                vh.title.setText("" + YKEYS.get(position));
            } else {
                vh.title.setText("Other");
            }

            // Ys is looked up with the possibly rebuilt key. Any exception while binding is
            // printed, and the row keeps whatever was already set.
            DateWiseCourseAdapter dateWiseCourseAdapter = new DateWiseCourseAdapter(youtubeContext, Ys.get(YKEYS.get(position)));
            vh.subjectList.setAdapter(dateWiseCourseAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return YKEYS.size();
    }
}
