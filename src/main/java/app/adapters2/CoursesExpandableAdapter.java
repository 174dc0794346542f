/*
 * Backs an expandable list of course groups whose children are dash-separated strings, looked up
 * in childMap by group title. Each child row shows its second token. Tapping a child launches
 * either YearWiseCourses or InterviewMaterial depending on the final token, and passes the first
 * and final tokens as a comma-joined extra. The source string tells the click handler which
 * activity the context is, so that activity can be finished after the next one starts.
 */
package app.adapters2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.courses.InterviewMaterial;
import com.garritia.selmetro.app.activity.courses.YearWiseCourses;

import java.util.HashMap;
import java.util.List;

public final class CoursesExpandableAdapter extends BaseExpandableListAdapter {

    public Context context;
    public List<String> groupTitles;
    public HashMap<String, List<String>> childMap;
    public String source;

    public CoursesExpandableAdapter(Context c, List<String> groupTitles, HashMap<String, List<String>> childMap, String source) {
        this.context = c;
        this.groupTitles = groupTitles;
        this.childMap = childMap;
        this.source = source;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Every group title must be a key in childMap; a missing key makes get return null and
        // this call throw.
        return this.childMap.get(this.groupTitles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_nav_courses_new, null);
        }

        final TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem_new_courses);

        // Each child must have at least two tokens. For example, "12-Economics-2-1" splits into
        // 12, Economics, 2 and 1, so the row reads Economics.
        final String[] tokens = childText.split("-");

        txtListChild.setText("" + tokens[1]);

        // A new listener is set on every bind and replaces the one on the recycled view, so each
        // click uses the tokens of the row now shown.
        txtListChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tokens[(tokens.length) - 2].equals("2")) {
                    Toast.makeText(context,tokens[1],Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context,tokens[1],Toast.LENGTH_SHORT).show();
                }
                // A final token of 0, 1, 4 or 5 opens YearWiseCourses with SelectedCourse; any
                // other value opens InterviewMaterial with SelectedNew. For "12-Economics-2-1" the
                // extra is "12,1".
                if (tokens[tokens.length - 1].equals("1") || tokens[tokens.length - 1].equals("0") || tokens[tokens.length - 1].equals("4") || tokens[tokens.length - 1].equals("5")) {
                    Intent intent = new Intent(context, YearWiseCourses.class);
                    intent.putExtra("SelectedCourse", tokens[0] + "," + tokens[tokens.length - 1]);
                    context.startActivity(intent);
                    // The context is cast according to source, so it must be a YearWiseCourses
                    // when source is yearWise and an InterviewMaterial when it is Interview; any
                    // other source value leaves the current activity running.
                    if (source.equals("yearWise")) {
                        YearWiseCourses yearWiseCourses = (YearWiseCourses) context;
                        yearWiseCourses.finish();
                    } else if (source.equals("Interview")) {
                        InterviewMaterial interviewMaterial = (InterviewMaterial) context;
                        interviewMaterial.finish();
                    }
                } else {
                    Intent intent = new Intent(context, InterviewMaterial.class);
                    intent.putExtra("SelectedNew", tokens[0] + "," + tokens[tokens.length - 1]);
                    context.startActivity(intent);
                    if (source.equals("yearWise")) {
                        YearWiseCourses yearWiseCourses = (YearWiseCourses) context;
                        yearWiseCourses.finish();
                    } else if (source.equals("Interview")) {
                        InterviewMaterial interviewMaterial = (InterviewMaterial) context;
                        interviewMaterial.finish();
                    }
                }
            }
        });


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // The child count comes from the same lookup as getChild, so both agree on which strings a
        // group holds.
        return this.childMap.get(this.groupTitles.get(groupPosition))
                .size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groupTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groupTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group_nav_courses, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader_new_courses);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions rather than values tied to the data, so they are not stable across
        // changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
