/*
 * Shows stored notifications after first deleting any received more than ApiEndpoints.cacheDays
 * whole days ago. It reads the rows from DatabaseHelper, deletes stale ones by their received
 * timestamp, reads the table again, and then shows either the list or the no-notifications view.
 */
package app.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garritia.selmetro.app.R;

import app.adapters2.NotificationAdapter;
import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.model.NotificationItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NotificationsFragment extends Fragment {

    public ArrayList notifications = new ArrayList<>();
    public FragmentActivity context;
    public ListView listView;
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_notifications, container, false);
        context = getActivity();
        listView = rootView.findViewById(R.id.listview_notifications);

        DatabaseHelper.getInstance(context);
        ArrayList<NotificationItem> itemList = DatabaseHelper.getNotifications();

        // With no stored rows the cleanup and adapter are skipped and only the empty view shows.
        if (itemList.size() > 0) {
            try {
                for (NotificationItem item : itemList) {
                    Calendar cal = Calendar.getInstance();
                    String dateString = item.dateReceived;

                    // Timestamps must match this pattern; they are read in the device's default
                    // time zone.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = formatter.parse(dateString);
                    Calendar recCal = Calendar.getInstance();
                    recCal.setTime(date);
                    // whole days since the notification was received
                    long diff = (cal.getTimeInMillis() - recCal.getTimeInMillis()) / (24L * 60 * 60 * 1000);

                    // Example: a notification received 10 days and 5 hours ago gives 245 hours /
                    // 24 = 10 after integer division, so the row is deleted when cacheDays is 9 or
                    // less.
                    if (diff > ApiEndpoints.cacheDays) {
                        DatabaseHelper.getInstance(context);
                        // The delete matches on date_received, so every row sharing that exact
                        // timestamp goes at once.
                        DatabaseHelper.db.delete("table_notifications", "date_received=?", new String[]{item.dateReceived});
                    }
                }
            } catch (ParseException e) {
                // A bad timestamp ends the pruning loop and leaves later rows unchecked, but the
                // list below is still shown.
                e.printStackTrace();
            }

            DatabaseHelper.getInstance(context);
            // The rows are reloaded after pruning, so the list may now be empty, which the check
            // below handles.
            notifications = DatabaseHelper.getNotifications();
            boolean empty = notifications.isEmpty();
            listView.setVisibility(empty ? View.GONE : View.VISIBLE);
            rootView.findViewById(R.id.no_notifications).setVisibility(empty ? View.VISIBLE : View.GONE);
            NotificationAdapter adapter = new NotificationAdapter(context, notifications);
            listView.setAdapter(adapter);
        } else {
            listView.setVisibility(View.GONE);
            rootView.findViewById(R.id.no_notifications).setVisibility(View.VISIBLE);
        }
        return rootView;
    }
}
