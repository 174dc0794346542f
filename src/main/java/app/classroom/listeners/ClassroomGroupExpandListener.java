/*
 * Keeps at most one topic group expanded in the classroom list by collapsing the previously open
 * group when another one opens.
 */
package app.classroom.listeners;

import android.widget.ExpandableListView;

import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;

public final class ClassroomGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final ClassroomActivity activity;

    public ClassroomGroupExpandListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        ClassroomActivity activity = this.activity;
        // pendingLayoutMode holds the last expanded group index, with -1 meaning none;
        // re-expanding that same group collapses nothing.
        int i = activity.pendingLayoutMode;
        // Only one group stays expanded at a time.
        if (!(i == -1 || groupPosition == i)) {
            activity.topicsList.collapseGroup(i);
        }
        activity.pendingLayoutMode = groupPosition;
    }
}
