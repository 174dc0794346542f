/*
 * Handles the like button of one topper row. The first like of a row whose liked text is "false"
 * (in any case) marks it "True", reports it, increments the shown like count and locks the button;
 * unliking does nothing.
 */
package app.adapters;

import com.like.LikeButton;
import com.like.OnLikeListener;

import app.report.ResourceIdReportTask;
import widgets.ViewUtils2;

public final class LikeClickCallback implements OnLikeListener {

    @Override
    public void liked(LikeButton likeButton) {
        String likeState = owner.topperList.get(position).liked;
        // Any stored value other than "false", ignoring case, leaves the row unchanged, so
        // repeated like events on the same row are reported only once.
        if(owner.topperList.get(position).liked.equalsIgnoreCase("false")){
            owner.topperList.get(position).liked = "True";
            new ResourceIdReportTask().execute("TOPPERS_ANS_BOOKLET",owner.topperList.get(position).resId);
            // likeCount is decimal text. The button is disabled after liking so it cannot be pressed
            // again.
            long like = Long.parseLong(owner.topperList.get(position).likeCount) + 1;
            owner.topperList.get(position).likeCount = String.valueOf(like);
            holder.likesCount.setText(ViewUtils2.formatCount(String.valueOf(like)));
            holder.likeButton.setEnabled(false);
            holder.likeButton.setLiked(Boolean.TRUE);
        }
    }

    @Override
    public void unLiked(LikeButton likeButton) {

    }

    public final TopperAdapter owner;
    public final int position;
    public final TopperAdapter.TopperViewHolder holder;

    public LikeClickCallback(TopperAdapter owner, int position, TopperAdapter.TopperViewHolder holder){
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }
}
