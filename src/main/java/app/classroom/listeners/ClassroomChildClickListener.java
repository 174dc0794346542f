/*
 * Handles a tap on a topic in the classroom's expandable list by parsing the tapped child string
 * into a Post and storing its id as the current video in LoginPreferences. It then starts a
 * "videoAllDetails" RemoteRequestTask on the thread pool with five strings in this order: stored
 * video id, group name, raw child string, an id_category_thumbnail summary and the stored package
 * id. Finally it collapses the group and posts an ActionDispatcher with code 10 after 800 ms.
 */
package app.classroom.listeners;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;

import com.garritia.selmetro.app.activity.classroom.BaseClassroomActivity;
import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;

import java.util.concurrent.Executor;

import app.model2.Post;
import app.network.RemoteRequestTask;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.runnables.ActionDispatcher;
import app.storage.LoginPreferences;

public final class ClassroomChildClickListener implements ExpandableListView.OnChildClickListener {
    public final ClassroomActivity activity;

    public ClassroomChildClickListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        ClassroomActivity activity = this.activity;
        String child = (String) activity.topicsAdapter.getChild(groupPosition, childPosition);
        parent.setSelection(childPosition);
        Post video = BaseClassroomActivity.parsePost(child);
        // Fields are joined with underscores, so id 42, category math and thumbnail t.png give
        // "42_math_t.png".
        String videoInfo = video.id + "_" + video.category + "_" + video.thumbnail;
        LoginPreferences preferences = LoginPreferences.getInstance(activity.context);
        PrefType stringType = PrefType.STRING;
        PrefKey videoKey = PrefKey.CLASSROOM_VIDEO_ACTIVITY_VID;
        String videoId = video.id;
        // putValue is static, so getClass() here only throws NullPointerException if getInstance
        // returned null.
        preferences.getClass();
        LoginPreferences.putValue(stringType, videoKey, videoId);
        RemoteRequestTask remoteRequestTask = new RemoteRequestTask(activity.context, "videoAllDetails", true);
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        LoginPreferences videoPreferences = LoginPreferences.getInstance(activity.context);
        videoPreferences.getClass();
        // The id is read back from preferences just after the write above, so the task gets the
        // stored value.
        String storedVideoId = (String) LoginPreferences.getValue(stringType, videoKey);
        String group = activity.topicsAdapter.groupNames.get(groupPosition);
        LoginPreferences packagePreferences = LoginPreferences.getInstance(activity.context);
        PrefKey packageKey = PrefKey.CLASSROOM_ACTIVITY_PID;
        packagePreferences.getClass();
        remoteRequestTask.executeOnExecutor(executor, new String[]{storedVideoId, group, child, videoInfo, (String) LoginPreferences.getValue(stringType, packageKey)});
        parent.collapseGroup(groupPosition);
        new Handler().postDelayed(new ActionDispatcher(10, activity), 800);
        // Returning true reports the click as handled.
        return true;
    }
}
