/*
 * Handles pull-to-refresh on the classroom screen. When connected, it resets the activity's load
 * flags, empties the announcements and reruns onResume, then stops the spinner after one second.
 * When offline, it stops the spinner at once and shows a no-internet dialog.
 */
package app.classroom.listeners;

import android.content.DialogInterface;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

public final class ClassroomRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ClassroomActivity activity;

    public ClassroomRefreshListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        if (ConnectivityReceiver.isConnected()) {
            ClassroomActivity activity = this.activity;
            activity.hasConnectionChanged = false;
            // The flags are set before onResume runs, so onResume sees them reset.
            activity.isFirstLoad = true;
            activity.announcements.clear();
            this.activity.onResume();
            // The spinner is cleared on a fixed one-second timer, not when loading finishes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ClassroomRefreshListener.this.activity.swipeRefreshLayout.setRefreshing(false);
                }
            }, 1000);
            return;
        }
        this.activity.swipeRefreshLayout.setRefreshing(false);
        new AlertDialog.Builder(this.activity.context).setMessage(this.activity.context.getResources().getString(R.string.no_internet_connection)).setNegativeButton(17039370, new ConnectivityDismissListener()).show();
    }

    /**
     * Dialog button handler that only closes the dialog.
     */
    public static final class ConnectivityDismissListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
