/*
 * Handles the like tap on a MiscResourceAdapter row: the first like of an unliked resource is
 * reported, counted locally and its button disabled.
 */
package app.adapters2;

import com.like.LikeButton;
import com.like.OnLikeListener;
import app.report.ResourceIdReportTask;
import app.content2.ResourceInfo;

public final class LikeAction implements OnLikeListener {
    public final ResourceInfo item;
    public final MiscResourceAdapter.MiscResourceViewHolder holder;
    public final MiscResourceAdapter adapter;

    public LikeAction(MiscResourceAdapter adapter, ResourceInfo item, MiscResourceAdapter.MiscResourceViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void liked(LikeButton likeButton) {
        // Acts only when isLiked reads "false" in any case, so a repeated callback does nothing;
        // the count rises by one, for example "41" to "42".
        if (item.isLiked.equalsIgnoreCase("false")) {
            item.isLiked = ("true");
            ResourceIdReportTask resourceIdReportTask = new ResourceIdReportTask();
            resourceIdReportTask.execute("CURRENT_AFFAIRS", item.id);
            long l = Long.parseLong(item.totalLike) + 1;
            String s = "" + l;
            item.totalLike = (s);
            holder.likeButton.setEnabled(false);
            holder.likeButton.setLiked(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void unLiked(LikeButton likeButton) {

    }
}
