/*
 * Receives subtitle search outcomes and shows them in the UI. Parsed cues replace the adapter's
 * items and hide the status text. An error shows the status text view with a message chosen by the
 * error code.
 */
package app.cast.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.player5.SubtitleSearchAdapter;

import com.ralronia.aegis.R;
import com.ralronia.aegis.cast.internal.CustomExpandedControlsActivity;

import java.util.List;

import subtitles.CaptionEntry;
import subtitles.SubtitleCallback;

public final class CaptionStatusListener implements SubtitleCallback {
    public final AppCompatTextView captionText;
    public final SubtitleSearchAdapter adapter;
    public final CustomExpandedControlsActivity activity;

    public CaptionStatusListener(AppCompatTextView captionText, CustomExpandedControlsActivity activity, SubtitleSearchAdapter adapter) {
        this.captionText = captionText;
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public final void onCuesParsed(List<? extends CaptionEntry> cues) {
        // Hiding the text first clears any message left over from an earlier failed search.
        captionText.setVisibility(View.GONE);

        adapter.items.clear();
        // Items are cleared and refilled before the single notify, so the list shows only this
        // search's cues.
        adapter.items.addAll(cues);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onParseError(ErrorCode errorCode) {
        captionText.setVisibility(View.VISIBLE);

        // A null code still makes the view visible, but with empty text, as does any code without
        // a case below.
        if (errorCode == null) {
            captionText.setText("");
            return;
        }

        switch (errorCode) {
            case CAPTION_NOT_SELECTED:
                captionText.setText(activity.getString(R.string.vdo_caption_not_selected));
                break;
            case INVALID_FILE_URL:
                captionText.setText(activity.getString(R.string.vdo_invalid_file_url));
                break;
            case NETWORK_ERROR:
                captionText.setText(activity.getString(R.string.vdo_network_error));
                break;
            case UNABLE_TO_PARSE_CAPTION_FILE:
                captionText.setText(activity.getString(R.string.vdo_unable_to_parse_caption_file));
                break;
            default:
                captionText.setText("");
        }
    }
}
