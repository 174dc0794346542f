/*
 * Child click listener that never consumes a click: returning false leaves ExpandableListView to
 * do its default handling.
 */
package app.courses;

import android.view.View;
import android.widget.ExpandableListView;

public final class NoOpExpandableChildClickListener implements ExpandableListView.OnChildClickListener {
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        return false;
    }
}
