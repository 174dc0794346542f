/*
 * Fetches the course list off the main thread, then on the main thread either hands the response
 * text to AllCoursesFragment.populateCourses or shows "Could not connect".
 */
package app.courses;

import android.os.AsyncTask;
import android.view.View;

import app.ui.compose.NetworkClient;

public final class CoursesFetchTask extends AsyncTask {
    public final AllCoursesFragment fragment;

    @Override
    public Object doInBackground(Object[] urls) {
        // The cast works because execute receives the String[] itself as its varargs array.
        return NetworkClient.request(1, ((String[]) urls)[0], true);
    }

    @Override
    public void onPostExecute(Object result) {
        String results = (String) result;
        try {
            this.fragment.progressBar.setVisibility(View.GONE);
            // The strings "exception" and "badresponse", in any letter case, count as failed
            // requests; a null result throws here and reaches the same message through the catch.
            if (results.equalsIgnoreCase("exception") || results.equalsIgnoreCase("badresponse")) {
                this.fragment.showError("Could not connect");
                return;
            }
            AllCoursesFragment.populateCourses(this.fragment, results);
        }
        catch (Exception e) {
            e.printStackTrace();
            this.fragment.showError("Could not connect");
        }
    }

    public CoursesFetchTask(AllCoursesFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
