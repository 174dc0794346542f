/*
 * Long-press handler that toggles one row's selection in either mode, so it is the way selection
 * mode starts. It flips the row's icons with an animation and rebuilds the options menu at once,
 * then redraws the list 150 ms later.
 */
package com.garritia.selmetro.app.features;

import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.garritia.selmetro.app.R;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final Downloads.FileAdapter adapter;
    public final int position;
    public final Downloads.FileAdapter.FileViewHolder holder;

    public ItemLongClickListener(Downloads.FileAdapter adapter, int position, Downloads.FileAdapter.FileViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        Downloads activity = adapter.activity;
        activity.selections.set(position, !activity.selections.get(position));
        if (activity.selections.get(position)) {
            holder.icon.setVisibility(View.INVISIBLE);
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.startAnimation(AnimationUtils.loadAnimation(adapter.context, R.anim.animation_flip));
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.checkIcon.setVisibility(View.INVISIBLE);
            holder.icon.startAnimation(AnimationUtils.loadAnimation(adapter.context, R.anim.animation_flip));
        }
        // Redrawing waits so that rebinding the rows does not cut off the flip animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                Downloads.FileAdapter.setItems(adapter, adapter.activity.currentFiles);
            }
        }, 150);
        adapter.activity.invalidateOptionsMenu();
        // Returning true consumes the long press, so the row's click listener does not also run.
        return true;
    }
}
