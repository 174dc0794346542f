/*
 * On each tab switch, rebuilds the host's shared name list with a ToppersYearAdapter over the
 * rankedTopics entry keyed by the new tab id. It also installs a ToppersTabItemClickListener on
 * that list.
 */
package app.newsfeed;

import android.widget.TabHost;

import app.adapters.ToppersYearAdapter;

public final class ToppersTabChangeListener implements TabHost.OnTabChangeListener {

    public final TopperListFragment host;

    public ToppersTabChangeListener (TopperListFragment host) {
        this.host = host;
    }

    @Override
    public void onTabChanged (String tabId) {
        // A tab id with no entry in rankedTopics passes null to the adapter.
        ToppersYearAdapter nameListAdapter = new ToppersYearAdapter(host.activity, host.rankedTopics.get(tabId));
        host.nameListView.setAdapter(nameListAdapter);
        host.nameListView.setOnItemClickListener(new ToppersTabItemClickListener(host));
    }
}
