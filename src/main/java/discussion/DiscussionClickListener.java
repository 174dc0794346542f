package discussion;

import android.view.View;

import app.quiz.adapters.QuizListAdapter;
import app.track.TrackAdapter;

/**
 * One list-row click, chosen by kind, run on its target with its payload.
 */
public final class DiscussionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DiscussionClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3:
                // The quiz row's footer (support material): the selector is told the row's quiz
                // stopped.
                QuizListAdapter.QuizListViewHolder holder = (QuizListAdapter.QuizListViewHolder) target;
                ((QuizListAdapter) payload).quizSelector.onStopped(holder.binding.mItem);
                return;
            case 4: {
                // A track row's radio button: the listener gets the row's track.
                TrackAdapter adapter = (TrackAdapter) target;
                TrackAdapter.TrackViewHolder row = (TrackAdapter.TrackViewHolder) payload;
                adapter.callbacks.onStateChanged(adapter.tracks.get(row.position));
                return;
            }
            default:
                throw new IllegalStateException("DiscussionClickListener kind " + kind);
        }
    }
}
