/*
 * Keeps only one topic group expanded in the video screen's list, using lastTabIndex as the index
 * of the open group, with -1 for none.
 */
package app.classroom.listeners;

import android.widget.ExpandableListView;

import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;

public final class VideoGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    public final ClassroomVideoActivity videoActivity;

    public VideoGroupExpandListener(ClassroomVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        ClassroomVideoActivity videoActivity = this.videoActivity;
        int expanded = videoActivity.lastTabIndex;
        // Neither the first expansion nor re-expanding the open group collapses anything.
        if (expanded != -1 && groupPosition != expanded) {
            videoActivity.topicsList.collapseGroup(expanded);
        }
        this.videoActivity.lastTabIndex = groupPosition;
    }
}
