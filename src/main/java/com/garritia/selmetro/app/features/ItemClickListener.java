/*
 * Tap handler for one row of the downloads list. While any row is selected, a tap toggles that
 * row's flag in the activity's selections, swaps the file and check icons with a flip, and
 * rebuilds the menu. 150 ms later it redraws the list through RefreshRunnable. With nothing
 * selected, the tap instead posts an OpenDownloadTask for the file after the same delay.
 */
package com.garritia.selmetro.app.features;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.garritia.selmetro.app.R;

import app.downloads.open.OpenDownloadTask;

import java.io.File;

public final class ItemClickListener implements View.OnClickListener {
    public final Downloads.FileAdapter adapter;
    public final int position;
    public final Downloads.FileAdapter.FileViewHolder holder;

    public ItemClickListener(Downloads.FileAdapter adapter, int position, Downloads.FileAdapter.FileViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        Downloads activity = adapter.activity;
        // The position was fixed when the row was bound, so it indexes the adapter's copy and the
        // selection flags as they were then.
        File file = adapter.items.get(position);
        Context context = adapter.context;
        int position = this.position;
        Downloads.FileAdapter.FileViewHolder holder = this.holder;
        ImageView fileIcon = holder.icon;
        ImageView checkIcon = holder.checkIcon;

        if (activity.countSelected() > 0) {
            activity.selections.set(position, !activity.selections.get(position));
            activity.invalidateOptionsMenu();
            if (activity.selections.get(position)) {
                fileIcon.setVisibility(View.INVISIBLE);
                checkIcon.setVisibility(View.VISIBLE);
                checkIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.animation_flip));
            } else {
                fileIcon.setVisibility(View.VISIBLE);
                checkIcon.setVisibility(View.INVISIBLE);
                fileIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.animation_flip));
            }
            // The delay lets the flip animation start before setItems redraws every row.
            new Handler().postDelayed(new RefreshRunnable(activity), 150);
        } else {
            new Handler().postDelayed(new OpenDownloadTask(context, activity, file), 150);
        }
    }

}
