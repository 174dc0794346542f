/*
 * Handles a tap on one course tile. It first logs a "course_registration" analytics event with the
 * list's type and the tile's subject, then opens one of two screens chosen by the last
 * dash-separated part of the tile. courseParts is the same split that CourseListAdapter made for
 * the row.
 */
package app.courses2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garritia.selmetro.app.activity.courses.InterviewMaterial;
import com.garritia.selmetro.app.activity.courses.YearWiseCourses;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth.AnalyticsHelper;

public final class CourseItemClickListener implements View.OnClickListener {

    public final CourseListAdapter adapter;

    public final String[] courseParts;

    public CourseItemClickListener(CourseListAdapter courseListAdapter, String[] parts) {
        this.adapter = courseListAdapter;
        this.courseParts = parts;
    }

    @Override
    public final void onClick(View view) {
        try {
            CourseListAdapter courseListAdapter = this.adapter;
            String courseType = courseListAdapter.type;
            String[] parts = this.courseParts;
            String subject = parts[1];
            Context context = courseListAdapter.context;
            JSONObject appendData = new JSONObject();
            appendData.put("course_type", courseType);
            appendData.put("subject", subject);
            AnalyticsHelper analyticsHelper = new AnalyticsHelper(context, 0);
            // A JSON failure only skips the event; the navigation below still runs.
            analyticsHelper.logAnalyticsEvent(appendData, "course_registration");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String[] parts = this.courseParts;
        // Codes 0, 1, 4 and 5 open YearWiseCourses under "SelectedCourse"; any other code opens
        // InterviewMaterial under "SelectedNew". Both extras join the first part and the code with
        // a comma. For example, "12-Polity-1" sends "12,1" to YearWiseCourses and "7-Essay-3"
        // sends "7,3" to InterviewMaterial.
        if (parts[parts.length - 1].equals("1") || parts[parts.length - 1].equals("0") || parts[parts.length - 1].equals("4") || parts[parts.length - 1].equals("5")) {
            Intent intent = new Intent(this.adapter.context, YearWiseCourses.class);
            intent.putExtra("SelectedCourse", parts[0] + "," + parts[parts.length - 1]);
            this.adapter.context.startActivity(intent);
            return;
        }
        Intent intent2 = new Intent(this.adapter.context, InterviewMaterial.class);
        intent2.putExtra("SelectedNew", parts[0] + "," + parts[parts.length - 1]);
        this.adapter.context.startActivity(intent2);
    }
}
