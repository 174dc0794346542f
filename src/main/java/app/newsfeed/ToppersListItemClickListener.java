/*
 * Handles row clicks on the toppers name list set up by ToppersTabContentFactory. It reads the
 * name from the clicked row's Topper_name TextView and asks the host to show results for that name
 * under the current tab.
 */
package app.newsfeed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garritia.selmetro.app.R;

public final class ToppersListItemClickListener implements AdapterView.OnItemClickListener {

    public final TopperListFragment host;

    public ToppersListItemClickListener (TopperListFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick (AdapterView<?> adapterView, View view, int i, long l) {
        String name = ((TextView) view.findViewById(R.id.Topper_name)).getText().toString();
        host.showGroupResults(host.tabHost.getCurrentTabTag(), name);
    }
}
