/*
 * Holds one course record: an id, a name, a syllabus and a time stamp. It is merged from a JSON
 * update over an older course the same way content items are, so each key that throws
 * JSONException keeps the old value. isIncomplete reports true when any of the four strings is
 * null or empty.
 */
package app.course;

import org.json.JSONException;
import org.json.JSONObject;

public final class CourseItem {
    public String courseId = null;
    public String name = null;
    public String syllabus = null;
    public String timeStamp = null;

    public CourseItem() {
    }

    public final boolean isIncomplete() {
        try {
            return this.timeStamp == null || this.courseId == null || this.syllabus == null || this.name == null || this.timeStamp.equals("") || this.courseId.equals("") || this.syllabus.equals("") || this.name.equals("");
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public CourseItem(CourseItem oldCourse, JSONObject newCourse) {
        try {
            this.courseId = newCourse.getString("id");
        } catch (JSONException e) {
            this.courseId = oldCourse.courseId;
            e.printStackTrace();
        }
        try {
            this.timeStamp = newCourse.getString("time_stamp");
        } catch (JSONException e) {
            this.timeStamp = oldCourse.timeStamp;
            e.printStackTrace();
        }
        try {
            this.name = newCourse.getString("name");
        } catch (JSONException e) {
            this.name = oldCourse.name;
            e.printStackTrace();
        }
        try {
            // The syllabus sits inside the nested "data" object. A missing "data" object and a
            // missing "syllabus" key both throw JSONException and fall back to the old syllabus.
            this.syllabus = newCourse.getJSONObject("data").getString("syllabus");
        } catch (JSONException e) {
            this.syllabus = oldCourse.syllabus;
            e.printStackTrace();
        }
    }
}
