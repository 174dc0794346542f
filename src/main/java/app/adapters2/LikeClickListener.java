/*
 * Records a one-time like on an infographics item. Only when likeClick is False, ignoring case,
 * does it flip to True, send an INFOGRAPHICS report with the item id and raise totalLike by one.
 * Any other likeClick value makes the tap do nothing, so repeated taps count once.
 */
package app.adapters2;

import android.view.View;

import app.report.ResourceIdReportTask;

public final class LikeClickListener implements android.view.View.OnClickListener
{
    public final InfographicsAdapter adapter;
    public final int position;

    public LikeClickListener(InfographicsAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        if (this.adapter.items.get(this.position).likeClick.equalsIgnoreCase("False"))
        {
            this.adapter.items.get(this.position).likeClick = "True";

            new ResourceIdReportTask().execute(
                    new String[]{"INFOGRAPHICS", this.adapter.items.get(this.position).id});

            // totalLike must parse as a long, or NumberFormatException is thrown. For example, "41"
            // becomes "42".
            long likeCount = (Long.parseLong(this.adapter.items.get(this.position).totalLike)) + 1;

            this.adapter.items.get(this.position).totalLike = String.valueOf(likeCount);
            this.adapter.notifyDataSetChanged();
        }
    }
}
