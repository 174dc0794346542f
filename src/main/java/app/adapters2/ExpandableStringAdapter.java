/*
 * Shows a two-level list of plain strings, with the group names in order and each group's children
 * taken from a map keyed by those names. Both group and child labels pass through
 * AssignmentUtils.capitalize before they are displayed. The list and TreeMap given to the
 * constructor replace the empty defaults set at declaration.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import app.util.AssignmentUtils;

public final class ExpandableStringAdapter extends BaseExpandableListAdapter {
    public Context context;
    public Map<String, ArrayList<String>> childMap = new HashMap<>();
    public ArrayList<String> groupNames = new ArrayList<>();

    public ExpandableStringAdapter(Context c, ArrayList<String> parents, TreeMap<String, ArrayList<String>> map) {
        this.context = c;
        this.groupNames = parents;
        this.childMap = map;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A null or empty map yields Integer 0 here and a child count of 0 in getChildrenCount, so
        // groups show with no children. A non-empty map must hold every group name as a key.
        if ((this.childMap != null) && (this.childMap.size() > 0)) {
            return this.childMap.get(this.groupNames.get(groupPosition)).get(childPosition);
        }
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // The cast to String relies on getChildrenCount having reported at least one child, which
        // happens only when the map is non-empty.
        String childText = (String) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.expandable_listview_listitem_child, null);
        }
        TextView txtListChild = (TextView) convertView.findViewById(R.id.expandable_listview_child_text);
        txtListChild.setText(AssignmentUtils.capitalize(childText));
        // Row views are marked not clickable, so taps go to the list's own item click handling.
        convertView.setClickable(false);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        if ((this.childMap != null) && (this.childMap.size() > 0)) {
            return this.childMap.get(this.groupNames.get(groupPosition)).size();
        }
        return 0;

    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groupNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Groups come from the names list independently of the map, so they appear even when the
        // map is null.
        return this.groupNames.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String parentText = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.expandable__listview_listitem, null);
        }
        TextView txtListChild = (TextView) convertView.findViewById(R.id.expandable_listview_row_text);
        txtListChild.setText(AssignmentUtils.capitalize(parentText));
        convertView.setClickable(false);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are not stable when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
