/*
 * Runnable that closes every drawer in the video screen's drawer layout; VideoChildClickListener
 * posts it 800 ms after switching videos.
 */
package app.classroom.listeners;

import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;

public final class DelayedPlayerResumer implements Runnable {

    public final ClassroomVideoActivity videoActivity;

    public DelayedPlayerResumer(ClassroomVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void run() {
        this.videoActivity.drawerLayout.closeDrawers();
    }
}
