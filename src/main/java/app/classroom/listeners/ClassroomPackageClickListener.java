/*
 * Handles a tap on a package entry. It always requests the package list for the logged-in user's
 * uid, then either switches the classroom to the tapped package or just dismisses the snackbar.
 * Switching detaches the players, stores the package id on the activity and in preferences,
 * empties the announcements and fetches the new package's sections.
 */
package app.classroom.listeners;

import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.network.RemoteRequestTask;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;

public final class ClassroomPackageClickListener implements View.OnClickListener {
    /**
     * Chooses between switching and dismissing; it is unboxed in onClick, so a null value throws
     * NullPointerException there.
     */
    public final Boolean isCurrent;
    public final ClassroomActivity activity;
    public final String packageId;

    public ClassroomPackageClickListener(ClassroomActivity activity, String packageId, Boolean isCurrent) {
        this.activity = activity;
        this.packageId = packageId;
        this.isCurrent = isCurrent;
    }

    @Override
    public final void onClick(View view) {
        // The user's uid is appended to the fetch-packages endpoint, and the package id goes in as
        // the second parameter.
        new RemoteRequestTask(activity.context, "classroomPackages", false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{ApiEndpoints.classroomFetchPackagesUrl + ((String) DatabaseHelper.getUser().get("uid")), this.packageId});
        if (this.isCurrent) {
            activity.detachPlayers();
            activity.packageId = this.packageId;
            LoginPreferences instance = LoginPreferences.getInstance(activity.context);
            PrefType prefType = PrefType.STRING;
            PrefKey prefKey = PrefKey.CLASSROOM_ACTIVITY_PID;
            String str = this.packageId;
            instance.getClass();
            LoginPreferences.putValue(prefType, prefKey, str);
            RecyclerView.Adapter adapter = activity.announcementAdapter;
            // The removal range uses the list size before clear(), so it covers every row that was
            // shown; the adapter may still be null if it was never set up.
            if (adapter != null) {
                adapter.notifyItemRangeRemoved(0, activity.announcements.size());
            }
            this.activity.announcements.clear();
            ClassroomActivity classroomActivity = this.activity;
            // packageId is read back from the activity, where it was just set to the tapped id.
            classroomActivity.fetchSections(classroomActivity.packageId);
        } else {
            activity.snackbar.dismiss();
        }
    }
}
