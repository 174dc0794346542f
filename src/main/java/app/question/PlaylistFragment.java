/*
 * Loads and lists video playlists for a talk type taken from the fragment's "data" argument.
 * onCreateView starts a shimmer placeholder and runs PlaylistLoadTask on that type's URL. The task
 * stores the raw response in responseJson and calls parseAndShow. parseAndShow reads the "result"
 * object, builds one PlaylistItem per key through buildPlaylists and fills the list view. On
 * success it stops the shimmer and shows the HomeScreen toolbar's search item, which onDestroyView
 * hides again, so the host activity must be HomeScreen.
 */
package app.question;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import app.adapters2.YoutubePlaylistAdapter;
import app.api2.ApiEndpoints;
import app.content2.PlaylistItem;
import app.dashboard.TalkChannel;
import app.ui.handlers.ClickDispatcher;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistFragment extends Fragment{

    //<editor-fold desc="Filed Declaration">
    public JSONObject resultJson = null;
    /**
     * Set by PlaylistLoadTask before parseAndShow runs; an empty string skips parsing altogether.
     */
    public String responseJson;
    public View rootView;
    public ArrayList<PlaylistItem> playlists;
    public ShimmerFrameLayout shimmerLayout;
    public TalkChannel bundleData;
    //</editor-fold>

    //<editor-fold desc="OnCreate_Method">
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_talks_playlist, container, false);
        shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);
        // start the shimmer animation if it is attached and not yet running
        shimmerLayout.startShimmer();
        // Must be a TalkChannel parcelable; its type selects which playlists are requested.
        bundleData = getArguments().getParcelable("data");

        String url = ApiEndpoints.toppersTalkVideosUrl + "type=" + bundleData.getType();
        PlaylistLoadTask task = new PlaylistLoadTask(PlaylistFragment.this);

        // Runs on AsyncTask's default executor, and the result comes back through
        // PlaylistLoadTask.onPostExecute on the UI thread.
        task.execute(url);

        return rootView;
    }
    //</editor-fold>

    //<editor-fold desc="Inbuilt_Methods">
    public static void parseAndShow(PlaylistFragment fragment) {
        // An empty response leaves the shimmer running and shows no list and no message.
        if (!fragment.responseJson.equals("")) {
            try {
                // If parsing fails, resultJson keeps its earlier value, which is null on the first
                // load. buildPlaylists then catches the resulting NullPointerException and returns
                // UNSET_VALUE.
                fragment.resultJson = new JSONObject(fragment.responseJson).getJSONObject("result");
            } catch (JSONException j) {
                j.printStackTrace();
            }
            try {
                // UNSET_VALUE + 1 is 1, the success value of buildPlaylists. An empty result
                // object still counts as success and shows an empty list.
                if (fragment.buildPlaylists() == UNSET_VALUE + 1)
                {
                    YoutubePlaylistAdapter adapter = new YoutubePlaylistAdapter(fragment.getActivity(), fragment.playlists);
                    ListView list = (ListView) fragment.rootView.findViewById(R.id.YoutubePlayList);
                    list.setAdapter(adapter);
                    list.setOnItemClickListener(new ClickDispatcher(1, fragment));
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    ((HomeScreen)fragment.getActivity()).toolbar.getMenu().findItem(R.id.search).setVisible(true);
                    ((HomeScreen)fragment.getActivity()).toolbar.getMenu().findItem(R.id.search).setOnMenuItemClickListener(new SearchMenuItemListener(fragment));

                }else {
                    Toast.makeText(fragment.getActivity(), "No Youtube Playlist Available", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception i) {
                i.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds playlists from scratch. Each key of result must map to an object holding
     * playlist_details.snippet (title, channelTitle, thumbnails.medium.url) and a videos array,
     * whose length becomes the count. A single malformed entry returns UNSET_VALUE and leaves the
     * items added so far in the list.
     */
    public final int buildPlaylists(){
        playlists = new ArrayList<PlaylistItem>();
        try {
            Iterator<?> keys = resultJson.keys();

            while( keys.hasNext() ) {
                String key = keys.next().toString();
                JSONObject j = resultJson.getJSONObject(key);
                JSONObject show_details = j.getJSONObject("playlist_details");
                JSONArray videos = j.getJSONArray("videos");

                String title = show_details.getJSONObject("snippet").getString("title");
                String channel = show_details.getJSONObject("snippet").getString("channelTitle");
                String thumb = show_details.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("medium").getString("url");
                String video_count = String.valueOf(videos.length());

                playlists.add(new PlaylistItem(channel,title, video_count,thumb,key));
            }
            return 1;

        }catch (JSONException j1){
            j1.printStackTrace();
        } catch (NullPointerException n){
            n.printStackTrace();
        }

        return UNSET_VALUE;
    }

    @Override
    public void onDestroyView() {
        ((HomeScreen)getActivity()).toolbar.getMenu().findItem(R.id.search).setVisible(false);
        super.onDestroyView();
    }

    //</editor-fold>

    //<editor-fold desc="Static_Field">
    public static final int UNSET_VALUE = 0;
    //</editor-fold>
}
