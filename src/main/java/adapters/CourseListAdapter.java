/*
 * Shows one row per course title, and each row holds its own nested RecyclerView. That inner list
 * shows the TripleText entries the map holds under the title. The titles list sets the row count
 * and order, so map keys absent from it are never shown.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.TripleText;

import app.adapters2.CourseAdapter;

public final class CourseListAdapter
        extends RecyclerView.Adapter {

    public HashMap<String, ArrayList<TripleText>> coursesByTitle;
    public Context context;
    public ArrayList<String> titles;

    public CourseListAdapter(Context context, ArrayList<String> titles, HashMap<String, ArrayList<TripleText>> coursesByTitle) {
        this.context = context;
        this.titles = titles;
        this.coursesByTitle = coursesByTitle;
    }

    /**
     * Builds a new CourseAdapter for the inner list on every bind. Any exception while binding is
     * printed, which leaves the row partly filled rather than stopping the list.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseViewHolder genericHolder = (CourseViewHolder) holder;
        try {
            genericHolder.titleView.setText("" + titles.get(position));
            CourseAdapter dadapter = new CourseAdapter(context, coursesByTitle.get(titles.get(position)), titles.get(position));
            genericHolder.subList.setAdapter(dadapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row gets layout parameters while
        // the RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_all_manage_courses, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return titles.size();
    }

    /**
     * Caches the title view and the inner list so each bind skips the view lookups.
     */
    public final class CourseViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RecyclerView subList;

        public CourseViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.textview_coures_name_new);
            subList = (RecyclerView) view.findViewById(R.id.recycler_view_manage_name_type);
        }
    }
}
