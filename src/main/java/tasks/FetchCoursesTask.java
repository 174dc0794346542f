package tasks;

import android.os.AsyncTask;

import app.ui.compose.NetworkClient;

import com.garritia.selmetro.app.activity.account.courses.StudentManageCourses;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the student's course details for StudentManageCourses: the reply's "result" array becomes
 * the screen's courseData, then the screen builds its list. A failed request leaves the list empty.
 */
public final class FetchCoursesTask extends AsyncTask<String, Void, String> {
    public final StudentManageCourses activity;

    public FetchCoursesTask(StudentManageCourses activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final String doInBackground(String... params) {
        try {
            return NetworkClient.request(1, params[0], true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onPostExecute(String result) {
        if (result == null || result.equalsIgnoreCase("exception") || result.equalsIgnoreCase("badresponse") || result.equals("")) {
            return;
        }
        try {
            activity.courseData = new JSONObject(result).getJSONArray("result");
            activity.loadCourseList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
