/*
 * Handles taps on list rows for two different RecyclerView adapters and picks its behavior from an
 * action code fixed at construction. Code 0 treats the owner as an InfographicsAdapter and opens a
 * share chooser with the item's subject and message. Every other code treats the owner as a
 * PlaylistAdapter and launches TalksAndInterviews with the item's playlist and video ids. The
 * stored position is read against the adapter's items list only when the click happens.
 */
package app.adapters2;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.activity.TalksAndInterviews;

import app.adapters.PlaylistAdapter;

public final class ActionClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final RecyclerView.Adapter<?> owner;
    public final int position;

    public ActionClickListener(RecyclerView.Adapter<?> owner, int position, int type) {
        this.action = type;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The owner is cast to match the action, so action 0 needs an InfographicsAdapter owner
        // and any other value needs a PlaylistAdapter, or the cast throws ClassCastException.
        switch (this.action) {
            case 0:
            {
                // share the infographic as plain text
                InfographicsAdapter adapter = (InfographicsAdapter) this.owner;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareText = adapter.items.get(this.position).shareMessage;
                intent.putExtra(Intent.EXTRA_SUBJECT, adapter.items.get(this.position).shareSubject);
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                adapter.context.startActivity(Intent.createChooser(intent, "Share via"));
                return;
            }
            default:
            {
                // open the selected playlist video
                PlaylistAdapter adapter = (PlaylistAdapter) this.owner;
                Intent intent = new Intent(adapter.context, TalksAndInterviews.class);
                intent.putExtra("playlist_id", adapter.items.get(this.position).playlistId);
                intent.putExtra("coming_video_id", adapter.items.get(this.position).videoId);
                adapter.context.startActivity(intent);
                return;
            }
        }
    }
}
