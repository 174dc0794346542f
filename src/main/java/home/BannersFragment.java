package home;

import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.json.JSONArray;
import org.json.JSONObject;

import videos.VideoSectionFragment;

/**
 * Home tab section: Featured.
 */
public class BannersFragment extends VideoSectionFragment {

    @Override
    public String getTitle() {
        return "Featured";
    }

    @Override
    public JSONArray getItems() {
        return ((HomeScreen) getActivity()).homeData.topSection.banners;
    }

    @Override
    public String getItemText(JSONObject item) {
        return item.optString("title");
    }
}
