/*
 * Shows the player controls' search button when a subtitle parse succeeds, even with an empty
 * list, and hides it on a parse error.
 */
package app.player5;

import java.util.List;

import subtitles.CaptionEntry;
import subtitles.SubtitleCallback;

public final class SearchResultsListener implements SubtitleCallback {

    public final PlayerControlView2 host;

    public SearchResultsListener(PlayerControlView2 host) {
        this.host = host;
    }

    @Override
    public void onCuesParsed(List<? extends CaptionEntry> searchResults) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchResults, "searchResults");
        PlayerControlView2 owner = host;
        // 0 and 8 are View.VISIBLE and View.GONE.
        owner.setViewVisibility(0, owner.searchButton);
    }

    @Override
    public void onParseError(ErrorCode error) {
        // A null error throws here, and the button keeps its current state.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
        PlayerControlView2 owner = host;
        owner.setViewVisibility(8, owner.searchButton);
    }
}
