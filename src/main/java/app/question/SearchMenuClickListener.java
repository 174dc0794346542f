package app.question;

import android.content.Intent;
import android.view.MenuItem;

import com.garritia.selmetro.app.activity.resources.SearchingVideos;

/** The toolbar's search item on the playlists screen: opens the video search. */
public final class SearchMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final PlaylistFragment fragment;

    public SearchMenuClickListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        fragment.startActivity(new Intent(fragment.getActivity(), SearchingVideos.class));
        return true;
    }
}
