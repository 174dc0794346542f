/*
 * PackageListAdapter attaches this to each row's download button. On every touch it calls
 * requestDisallowInterceptTouchEvent(true) on the button's parent and returns false, so the
 * button's own click and long-click listeners still get the event.
 */
package app.classroom.notes;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public final class DownloadTouchListener implements View.OnTouchListener {

    public final PackageListAdapter.PackageViewHolder holder;

    public DownloadTouchListener(PackageListAdapter.PackageViewHolder holder) {
        this.holder = holder;
    }

    // Keeps the parent from intercepting touches that start on the download button.
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        this.holder.downloadButton.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
