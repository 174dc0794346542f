/*
 * Shows a list of courses in a RecyclerView, one card per TripleText, with the name taken from its
 * third field and the same course-type label on every row. Each bind attaches a
 * CourseClickListener, which reads the adapter's context and courseType back when the card is
 * tapped.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import app.model.TripleText;

import java.util.ArrayList;

public final class CourseAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Assignment keeps a reference to the caller's list. getItemCount reads its size on each call,
     * so the list must not be null.
     */
    public ArrayList<TripleText> courses;
    /**
     * There is one label for the whole list. CourseClickListener compares it against fixed strings
     * to pick the screen to open.
     */
    public String courseType;

    public final class CourseViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView typeText;
        public CardView cardView;

        public CourseViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.text_manage_course_name);
            this.typeText = (TextView) itemView.findViewById(R.id.text_manage_course_type);
            this.cardView = (CardView) itemView.findViewById(R.id.cardview_student_manage_coursess);
        }
    }

    public CourseAdapter(Context context, ArrayList<TripleText> courses, String courseType) {
        this.context = context;
        this.courses = courses;
        this.courseType = courseType;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.courses.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The adapter extends the raw Adapter type, so the holder built in onCreateViewHolder has
        // to be cast back here.
        CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
        try {
            TripleText tripleText = this.courses.get(i);
            // Concatenating with an empty string turns a null field into the text "null" instead
            // of throwing.
            courseViewHolder.nameText.setText("" + tripleText.third);
            courseViewHolder.typeText.setText("" + this.courseType);
            // A fresh listener on each bind ties the card to the item now at this position, even
            // when the holder is recycled.
            courseViewHolder.cardView.setOnClickListener(new CourseClickListener(this, tripleText));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CourseViewHolder(LayoutInflater.from(this.context).inflate(R.layout.student_course_each_row, viewGroup, false));
    }
}
