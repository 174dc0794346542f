/*
 * Handles a tap on a course card. Only courses whose second field is "1" react, and the adapter's
 * courseType decides where to go. A classroom course stores its id in login preferences and starts
 * a remote request built from it. Test series, material and interview courses each start their own
 * activity, passing the course's first and third fields as extras where needed. Any other
 * courseType leaves the tap without effect.
 */
package app.adapters2;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.garritia.selmetro.app.activity.mains.MainsSection;
import com.garritia.selmetro.app.activity.prelims.PreliminaryTestActivity;
import com.garritia.selmetro.app.activity.resources.StudentMaterialPackageDetail;
import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import app.model.TripleText;
import app.network.RemoteRequestTask;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;

public final class CourseClickListener implements View.OnClickListener {
    public final TripleText course;
    public final CourseAdapter adapter;

    public CourseClickListener(CourseAdapter courseAdapter, TripleText tripleText) {
        this.adapter = courseAdapter;
        this.course = tripleText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any other value of the second field, including an empty string, makes the tap do
        // nothing.
        if (this.course.second.equals("1")) {
            if (this.adapter.courseType.equals("Classroom")) {
                // The id is written to preferences first and then read back to build the URL, so
                // the request and any later reader of CLASSROOM_ACTIVITY_PID see the same value.
                // The course name is passed as the task's second argument.
                LoginPreferences.getInstance(this.adapter.context).putValue(PrefType.STRING, PrefKey.CLASSROOM_ACTIVITY_PID, this.course.first);
                new RemoteRequestTask(this.adapter.context, "sectionAndSubSection", Boolean.TRUE).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ApiEndpoints.packageDetailsBasicUrl + LoginPreferences.getInstance(this.adapter.context).getValue(PrefType.STRING, PrefKey.CLASSROOM_ACTIVITY_PID), this.course.third);
            } else if (this.adapter.courseType.equals("Prelims Test Series")) {
                Bundle bundle = new Bundle();
                bundle.putString("package_id", this.course.first);
                bundle.putString("PACKAGE_NAME", this.course.third);
                // The uid is read from the user map and cast to String, so that entry must hold a
                // String.
                bundle.putString("UID", (String) DatabaseHelper.getUser().get("uid"));
                Intent intent = new Intent();
                intent.putExtra("test_detail", bundle).setClass(this.adapter.context, PreliminaryTestActivity.class);
                this.adapter.context.startActivity(intent);
            } else if (this.adapter.courseType.equals("Material")) {
                Intent materialIntent = new Intent(this.adapter.context, StudentMaterialPackageDetail.class);
                materialIntent.putExtra("id", this.course.first);
                this.adapter.context.startActivity(materialIntent);
            } else if (this.adapter.courseType.equals("Mains Test Series")) {
                Intent mainsIntent = new Intent(this.adapter.context, MainsSection.class);
                // The first field must be a decimal integer here. Otherwise parseInt throws a
                // NumberFormatException, which this method does not catch.
                mainsIntent.putExtra("PackageId", Integer.parseInt(this.course.first));
                mainsIntent.putExtra("PackageName", this.course.third);
                mainsIntent.putExtra("WhereFrom", "StudentCoursesAdapter");
                this.adapter.context.startActivity(mainsIntent);
            } else if (this.adapter.courseType.equals("Interview")) {
                Intent interviewIntent = new Intent(this.adapter.context, HomeScreen.class);
                // No extras are added, so the type string is the only thing that distinguishes
                // this intent.
                interviewIntent.setType("Interview");
                this.adapter.context.startActivity(interviewIntent);
            }
        }
    }
}
