package app.player4;

import android.os.Bundle;

import java.util.ArrayList;

import app.paging2.PagedViewModel;
import subtitles.CaptionEntry;
import subtitles.SubtitleCallback;

/**
 * One step run on a handler or executor, chosen by kind; first and second are the step's target
 * and argument.
 */
public final class SessionErrorTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public SessionErrorTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void run() {
        switch (this.kind) {
            case 8:
                // Caption search results, delivered on the main thread.
                ((SubtitleCallback) this.first).onCuesParsed((ArrayList<CaptionEntry>) this.second);
                return;
            case 12:
                // One page load of a paged list, off the main thread.
                PagedViewModel viewModel = (PagedViewModel) this.first;
                viewModel.liveData.postValue(viewModel.createRequest(viewModel.buffer, (Bundle) this.second));
                // loadData set it; the next page may be asked for now.
                viewModel.buffer.loading = false;
                return;
            default:
                throw new IllegalArgumentException("SessionErrorTask kind " + this.kind);
        }
    }
}
