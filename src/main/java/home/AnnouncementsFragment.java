package home;

import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.json.JSONArray;
import org.json.JSONObject;

import videos.VideoListFragment;

/**
 * Home tab section: Announcements.
 */
public class AnnouncementsFragment extends VideoListFragment {

    @Override
    public String getTitle() {
        return "Announcements";
    }

    @Override
    public JSONArray getItems() {
        return ((HomeScreen) getActivity()).homeData.topSection.announcements;
    }

    @Override
    public String getItemText(JSONObject item) {
        return item.optString("announcement_text");
    }
}
