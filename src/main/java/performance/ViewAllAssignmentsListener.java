/*
 * Opens SubmittedAssignmentsActivity when clicked. It uses the fragment's cached activity as the
 * context and passes "pmha" under the "source" extra.
 */
package performance;

import android.content.Intent;
import android.view.View;

import com.garritia.selmetro.app.activity.classroom.assignments.SubmittedAssignmentsActivity;

public final class ViewAllAssignmentsListener implements View.OnClickListener {
    public final PerformanceFragment performanceFragment;

    @Override
    public final void onClick(View view) {
        // The activity is read at click time. onCreateView assigns it before attaching this
        // listener, so it is set by the time a click arrives.
        Intent intent = new Intent(performanceFragment.activity, SubmittedAssignmentsActivity.class);
        intent.putExtra("source", "pmha");
        performanceFragment.activity.startActivity(intent);
    }

    public ViewAllAssignmentsListener(PerformanceFragment fragment) {
        performanceFragment = fragment;
    }

}
