/*
 * Shows the outcome of a subtitle parse. Success hides the status label and replaces the search
 * adapter's entries with the parsed cues. A failure shows the label with a message chosen by error
 * code, using strings from the host view's context.
 */
package app.player5;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralronia.aegis.R;

import java.util.List;

import subtitles.CaptionEntry;
import subtitles.SubtitleCallback;

public final class CaptionStatusView implements SubtitleCallback {

    public final AppCompatTextView statusLabel;
    public final SubtitleSearchAdapter adapter;
    public final View host;

    public CaptionStatusView(AppCompatTextView statusLabel, SubtitleSearchAdapter adapter, View host) {
        this.statusLabel = statusLabel;
        this.adapter = adapter;
        this.host = host;
    }

    @Override
    public void onCuesParsed(List<? extends CaptionEntry> cues) {
        statusLabel.setVisibility(View.GONE);
        // Clearing before adding leaves only the latest cues, with nothing carried over from an
        // earlier parse; notifyDataSetChanged then redraws every row.
        adapter.items.clear();
        adapter.items.addAll(cues);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onParseError(ErrorCode error) {
        statusLabel.setVisibility(View.VISIBLE);
        // A null code, like any code without a case below, leaves the label visible but with empty
        // text.
        if (error == null) {
            statusLabel.setText("");
            return;
        }
        switch (error) {
            case CAPTION_NOT_SELECTED:
                statusLabel.setText(host.getContext().getString(R.string.vdo_caption_not_selected));
                break;
            case UNABLE_TO_PARSE_CAPTION_FILE:
                statusLabel.setText(host.getContext().getString(R.string.vdo_unable_to_parse_caption_file));
                break;
            case INVALID_FILE_URL:
                statusLabel.setText(host.getContext().getString(R.string.vdo_invalid_file_url));
                break;
            case NETWORK_ERROR:
                statusLabel.setText(host.getContext().getString(R.string.vdo_network_error));
                break;
            default:
                statusLabel.setText("");
                break;
        }
    }
}
