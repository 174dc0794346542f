/*
 * Keeps one question's star rating as text in the activity's shared ratings list, at the row
 * position this listener was built with, so each bound row needs its own instance.
 */
package com.garritia.selmetro.app.activity.support;

import android.widget.RatingBar;

public final class GenericFeedbackRatingListener implements RatingBar.OnRatingBarChangeListener {
    public final GenericFeedback.FeedbackAdapter owner;
    public final int index;
    public final GenericFeedback.FeedbackAdapter.QuestionViewHolder holder;

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Selecting the stored rating again clears it
        if (owner.activity.ratings.get(index).equals(Float.toString(rating))) {
            // Only the bar is reset here; matching uses Float.toString form, so 3 stars compares
            // as "3.0".
            holder.ratingBar.setRating(0.0f);
        } else {
            owner.activity.ratings.set(index, Float.toString(rating));
        }
    }

    public GenericFeedbackRatingListener(GenericFeedback.FeedbackAdapter feedbackAdapter, int position, GenericFeedback.FeedbackAdapter.QuestionViewHolder questionViewHolder) {
        super();
        owner = feedbackAdapter;
        index = position;
        holder = questionViewHolder;
    }
}
