/*
 * When the menu item is tapped, saves the playlist fragment's response JSON to login preferences,
 * then opens SearchingVideos with the fragment's bundleData as the "data" extra.
 */
package app.question;

import android.content.Intent;
import android.view.MenuItem;

import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import com.garritia.selmetro.app.activity.resources.SearchingVideos;

@SuppressWarnings("ALL")
public final class SearchMenuItemListener implements MenuItem.OnMenuItemClickListener {

    public final PlaylistFragment playlistFragment;

    public SearchMenuItemListener(PlaylistFragment playlistFragment){
        this.playlistFragment = playlistFragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        LoginPreferences.getInstance(playlistFragment.getActivity()).putValue(PrefType.STRING, PrefKey.TALK_AND_INTERVIEW_DATA, playlistFragment.responseJson);
        playlistFragment.startActivity(new Intent(playlistFragment.getActivity(), SearchingVideos.class).putExtra("data", playlistFragment.bundleData));
        // Returning true marks the menu click as consumed.
        return true;
    }
}
