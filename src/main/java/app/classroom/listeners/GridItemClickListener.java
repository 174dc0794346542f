/*
 * Responds to a tap on a part in the classroom grid. It switches to the first tab, optionally
 * reloads the web video player for that part, closes the drawer and moves the highlight from the
 * previously selected part to the tapped one. The activity's selectedPart field carries state
 * between taps and holds -1 until the first selection.
 */
package app.classroom.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;

import app.api2.ApiEndpoints;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;

import java.util.Calendar;

public final class GridItemClickListener implements AdapterView.OnItemClickListener {

    public final ClassroomVideoActivity activity;

    public GridItemClickListener(ClassroomVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.tabHost.setCurrentTab(0);

        // With the web player on, the chosen part travels in the WebView user agent as JSON text.
        // Part numbers are 1-based, so a tap at position 2 sends "part" : "3". The package and
        // video ids come from the saved login preferences.
        if (activity.useWebview) {
            activity.userAgent = new StringBuilder("{\"video\": \"")
                .append("online")
                .append("\", \"part\" : \"")
                .append(String.valueOf(position + 1))
                .append("\", \"package_id\":\"")
                .append(
                        LoginPreferences.getInstance(activity.context)
                                        .getValue(PrefType.STRING, PrefKey.CLASSROOM_ACTIVITY_PID)
                                )
                .append("\",\"video_id\":\"")
                            .append(
                                LoginPreferences.getInstance(activity.context)
                                        .getValue(PrefType.STRING, PrefKey.CLASSROOM_VIDEO_ACTIVITY_VID)
                        )

                            .append("\"}")
                            .toString();

            // The user agent is set before loadUrl so the request made by this load carries the
            // new part.
            activity.videoWebView.getSettings().setUserAgentString(activity.userAgent);
            // The g value is the current time in milliseconds divided by Math.PI, a double, so
            // loads at different milliseconds ask for different URLs; for example, 3141 ms gives
            // about 999.81.
            activity.videoWebView.loadUrl(ApiEndpoints.uploadFolderPrefix + "?g=" + (Calendar.getInstance().getTimeInMillis() / Math.PI));
        }

        activity.drawerLayout.closeDrawers();

        // Highlight the tapped part and restore the colours of the previously selected one
        Integer part = position;
        ((CardView) view.findViewById(R.id.griditem_cardview))
                .setCardBackgroundColor(activity.context.getResources().getColor(R.color.White));
        ((TextView) view.findViewById(R.id.griditem_parts))
                .setTextColor(activity.context.getResources().getColor(com.ralronia.aegis.R.color.colorPrimary));
        // -1 means no part has been selected yet, so there are no earlier colours to restore.
        // Otherwise the earlier part's views are looked up among the visible children, offset by
        // the first visible position; nothing is restored when that part is not on screen.
        if (activity.selectedPart.intValue() != -1 && activity.selectedPart.intValue() != position) {
            // Example: with part 7 selected and the first visible item at position 4, the earlier
            // part is child index 3.
            View previous = parent.getChildAt(activity.selectedPart.intValue() - parent.getFirstVisiblePosition());
            if (previous != null) {
                ((CardView) previous.findViewById(R.id.griditem_cardview))
                        .setCardBackgroundColor(activity.context.getResources().getColor(com.ralronia.aegis.R.color.colorPrimary));
                ((TextView) previous.findViewById(R.id.griditem_parts))
                        .setTextColor(activity.context.getResources().getColor(R.color.colorPrimaryLight));
            }
        }
        // Stored so the next tap knows which views to restore; tapping the same part again leaves
        // it selected.
        activity.selectedPart = part;

    }

}
