/*
 * One item-click listener whose action depends on kind. Kind 0 treats target as a
 * YoutubeHomeActivity and plays the clicked LiveEvent. Any other value treats target as a
 * PlaylistFragment and opens TalksAndInterviews for the clicked playlist. The target's type must
 * match kind, or the cast throws.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garritia.selmetro.app.activity.TalksAndInterviews;
import com.garritia.selmetro.app.activity.YoutubeHomeActivity;

import app.preferences.PrefKey;
import app.preferences.PrefType;

import app.question.PlaylistFragment;

import app.storage.LoginPreferences;
import app.event.LiveEvent;

public final class ClickDispatcher implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        switch (this.kind) {
            case 0:
                YoutubeHomeActivity youtubeHomeActivity = (YoutubeHomeActivity) this.target;
                // getClass() on the target throws NullPointerException if it is null.
                youtubeHomeActivity.getClass();
                try {
                    LiveEvent liveEvent = (LiveEvent) adapterView.getItemAtPosition(i);
                    youtubeHomeActivity.currentVideo = liveEvent;
                    youtubeHomeActivity.loadVideoPlayer(liveEvent.videoId);
                    // Refreshing after currentVideo changes lets YoutubeListAdapter re-highlight
                    // the row whose videoId matches.
                    youtubeHomeActivity.videoAdapter.notifyDataSetChanged();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                PlaylistFragment playlistFragment = (PlaylistFragment) this.target;
                playlistFragment.getClass();
                Intent intent = new Intent(playlistFragment.getActivity(), TalksAndInterviews.class);
                // The click position indexes playlists directly, so that list must be in the same
                // order as the adapter's items.
                intent.putExtra("playlist_id", playlistFragment.playlists.get(i).key);
                LoginPreferences.getInstance(playlistFragment.getActivity()).getClass();
                // The fragment's response JSON is stored before the activity starts, under the
                // TALK_AND_INTERVIEW_DATA key.
                LoginPreferences.putValue(PrefType.STRING, PrefKey.TALK_AND_INTERVIEW_DATA, playlistFragment.responseJson);
                playlistFragment.startActivity(intent);
                return;
        }
    }

    public ClickDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
