/*
 * Turns each change of the caption search text into a background subtitle search and routes the
 * result to a CaptionStatusListener, which fills the shared SubtitleSearchAdapter and the status
 * text view. Non-empty text searches the caption file of the activity's first chapter on a new
 * thread. Empty text clears the results and hides the status view.
 */
package app.cast.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;

import app.loading.SubtitleCache;
import app.player5.SubtitleSearchAdapter;
import app.task.SubtitleTask;

import com.ralronia.aegis.cast.internal.CustomExpandedControlsActivity;

import player.model.Caption;
import subtitles.SubtitleCallback.ErrorCode;

public final class CaptionSearchListener implements SearchView.OnQueryTextListener {

    public final CustomExpandedControlsActivity activity;
    public final SubtitleSearchAdapter adapter;
    public final AppCompatTextView captionView;

    public CaptionSearchListener(
            AppCompatTextView captionView,
            CustomExpandedControlsActivity activity,
            SubtitleSearchAdapter adapter
    ) {
        this.activity = activity;
        this.adapter = adapter;
        this.captionView = captionView;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's own handling.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {

        boolean searchQuery = newText.length() > 0;

        if (searchQuery){
            SubtitleCache l2Progress = new SubtitleCache(1);

            Caption currentCaption = null;

            // Only the first entry of activity.chapters is searched.
            if (activity.chapters != null)
                currentCaption = activity.chapters.get(0);

            CaptionStatusListener captionStatusListener = new CaptionStatusListener(
                    captionView,
                    activity,
                    adapter
            );

            // With no chapter to search, the error message is shown and no task starts.
            if (currentCaption == null) {
                captionStatusListener.onParseError(ErrorCode.CAPTION_NOT_SELECTED);
                return false;
            }

            String captionUrl = currentCaption.url;

            // A null caption URL ends the call with no message, leaving earlier results in place.
            if (captionUrl != null) {

                // Each non-empty change starts its own thread to run the search for newText.
                SubtitleTask task = new SubtitleTask(l2Progress, captionUrl, newText, captionStatusListener, 2);
                Thread thread = new Thread(task);
                thread.start();
            }
        } else {
            // Clearing the items and notifying the adapter empties the result list on screen.
            adapter.items.clear();
            adapter.notifyDataSetChanged();

            captionView.setVisibility(View.GONE);
        }

        return false;
    }
}
