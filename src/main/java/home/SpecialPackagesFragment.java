package home;

import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.json.JSONArray;
import org.json.JSONObject;

import videos.VideoSectionFragment;

/**
 * Home tab section: Special packages.
 */
public class SpecialPackagesFragment extends VideoSectionFragment {

    @Override
    public String getTitle() {
        return "Special packages";
    }

    @Override
    public JSONArray getItems() {
        return ((HomeScreen) getActivity()).homeData.topSection.specialPackages;
    }

    @Override
    public String getItemText(JSONObject item) {
        return item.optString("package_name");
    }
}
