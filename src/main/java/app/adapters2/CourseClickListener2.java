/*
 * Click handler for one course row: it opens CompleteCourseDetail, passing the last of the row's
 * comma-split fields as the "typecoursee" extra and the one before it as "idcoursee".
 */
package app.adapters2;

import android.content.Intent;
import android.view.View;

import com.garritia.selmetro.app.activity.courses.CompleteCourseDetail;

public final class CourseClickListener2 implements View.OnClickListener {
    public final String[] courseParts;
    public final DateWiseCourseAdapter adapter;

    public CourseClickListener2(final DateWiseCourseAdapter adapter, final String[] courseParts) {
        this.adapter = adapter;
        this.courseParts = courseParts;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, CompleteCourseDetail.class);
        String typee = courseParts[courseParts.length - 1];
        intent.putExtra("typecoursee", typee);
        // courseParts needs at least two elements, or this index is negative and onClick throws.
        int kk = courseParts.length - 2;
        String idcoursee = courseParts[kk];
        intent.putExtra("idcoursee", idcoursee);
        adapter.context.startActivity(intent);
    }
}
