package home;

import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.json.JSONArray;
import org.json.JSONObject;

import videos.VideoSectionFragment;

/**
 * Home tab section: Courses.
 */
public class CoursesFragment extends VideoSectionFragment {

    @Override
    public String getTitle() {
        return "Courses";
    }

    @Override
    public JSONArray getItems() {
        return ((HomeScreen) getActivity()).homeData.topSection.courses;
    }

    @Override
    public String getItemText(JSONObject item) {
        return item.optString("package_name");
    }
}
