/*
 * Handles row clicks on the name list after a tab change. It reads the name from the clicked row's
 * Topper_name TextView and calls host.showGroupResults with that name and the current tab tag, as
 * ToppersListItemClickListener does.
 */
package app.newsfeed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garritia.selmetro.app.R;

public final class ToppersTabItemClickListener implements AdapterView.OnItemClickListener {

    public final TopperListFragment host;

    public ToppersTabItemClickListener (TopperListFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick (AdapterView<?> parent, View view, final int position, long id) {
        // Each row view must contain a Topper_name TextView; otherwise the lookup or cast fails.
        String name = ((TextView) view.findViewById(R.id.Topper_name)).getText().toString();
        host.showGroupResults(host.tabHost.getCurrentTabTag(), name);
    }
}
