/*
 * Reacts to a broadcast about a classroom package's live state by updating the ClassroomActivity
 * that the bridge given at construction must be, since onReceive casts it. Nothing happens unless
 * that activity is resumed. For the package the activity is showing, the code shows or hides the
 * live icon, refetches sections or flags the stream, and handles the end of a live class. For any
 * other package, it shows a snackbar saying the class started or ended, with an OPEN or DISMISS
 * action.
 */
package app.classroom.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralronia.aegis.R;
import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;

import java.util.Objects;

import app.classroom.listeners.ClassroomPackageClickListener;

import app.preferences.ClassEvent;
import app.preferences.PlayerEvent;
import app.preferences.PlayerMode;

import callbacks2.ClassroomBridge;

import app.question.ClassroomProgramsFragment;

import app.network.ActivityUpdateTask;


public final class ClassroomStatusReceiver extends BroadcastReceiver {
    public ClassroomBridge classroom;

    public ClassroomStatusReceiver(ClassroomBridge classroomBridge) {
        this.classroom = classroomBridge;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Missing boolean extras read as false, so an intent without these keys is treated as not
        // started and not VOD-ready.
        Boolean hasStarted = Boolean.valueOf(intent.getExtras().getBoolean("hasStarted"));
        Boolean isVodReady = Boolean.valueOf(intent.getExtras().getBoolean("isVODReady"));
        String packageId = intent.getExtras().getString("packageId");
        // Throws ClassCastException if the bridge passed to the constructor is not a
        // ClassroomActivity.
        ClassroomActivity classroomActivity = (ClassroomActivity) this.classroom;
        Objects.toString(classroomActivity.currentPlayerFragment);
        if (classroomActivity.isResumed) {
            if (classroomActivity.packageId.equals(packageId)) {
                // While live, only the icon changes; none of the end-of-class handling below runs.
                if (hasStarted.booleanValue()) {
                    classroomActivity.liveIconView.setVisibility(View.VISIBLE);
                    return;
                }
                classroomActivity.liveIconView.setVisibility(View.INVISIBLE);
                // When VOD is ready and no master URL is loaded yet, sections are fetched.
                // Otherwise isLiveStarted is set, so the next not-started event takes the refetch
                // branch below.
                if (isVodReady.booleanValue()) {
                    if (classroomActivity.masterUrl.length() == 0) {
                        classroomActivity.fetchSections(packageId);
                        return;
                    } else {
                        classroomActivity.isLiveStarted = Boolean.TRUE;
                        return;
                    }
                }
                if (classroomActivity.orientation == 2) {
                    classroomActivity.setRequestedOrientation(1);
                    classroomActivity.orientationListener.enable();
                }
                // Clearing masterUrl sends a later VOD-ready event for this package down the
                // fetchSections branch above.
                classroomActivity.masterUrl = "";
                // Sections are refetched if the live stream had started or no livestream VODs are
                // known. isLiveStarted is reset so the next end event falls through to the checks
                // below.
                if (classroomActivity.isLiveStarted || classroomActivity.livestreamVods.size() == 0) {
                    classroomActivity.fetchSections(packageId);
                    if (classroomActivity.isLiveStarted) {
                        classroomActivity.isLiveStarted = Boolean.FALSE;
                        return;
                    }
                    return;
                }
                // The end webhook is sent only once. Clearing the flag means the next end event
                // shows the no-class message instead.
                if (classroomActivity.isStartedButNotEnded) {
                    new ActivityUpdateTask(classroomActivity.context, ClassEvent.LIVE_CLASS_WEBHOOK_END, Boolean.FALSE).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    classroomActivity.isStartedButNotEnded = Boolean.FALSE;
                    return;
                } else {
                    classroomActivity.setViewState(PlayerMode.NO_CLASS);
                    classroomActivity.showNoClassMessage(PlayerEvent.WATCH_AGAIN_OPTION, "", "");
                    Toast.makeText(classroomActivity.context, "Live class is over", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (isVodReady.booleanValue() || classroomActivity.packageId.equals(packageId)) {
                return;
            }
            String title = ClassroomProgramsFragment.findTitleByKey(packageId);
            // For example, hasStarted true with no title found for "P1" gives "Your class in
            // package P1 has started."
            String message = hasStarted.booleanValue() ? title == null ? "Your class in package " + packageId + " has started." : "Your class in " + title + " has started." : title == null ? "Your class in package " + packageId + " has ended." : "Your class in " + title + " has ended.";
            classroomActivity.snackbar.setText(message);
            classroomActivity.snackbar.show();
            ((TextView) classroomActivity.snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(4);
            // The listener receives the package id and start state, so OPEN and DISMISS share one
            // click handler.
            classroomActivity.snackbar.setAction(hasStarted.booleanValue() ? "OPEN" : "DISMISS", new ClassroomPackageClickListener(classroomActivity, packageId, hasStarted));
        }
    }
}
