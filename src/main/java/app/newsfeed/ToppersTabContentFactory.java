/*
 * Supplies the content view for one toppers tab. It fills the host's shared nameListView with the
 * rankedTopics entry for the tag given at construction, attaches a ToppersListItemClickListener
 * and returns that same list view.
 */
package app.newsfeed;

import android.view.View;
import android.widget.TabHost;

import app.adapters.ToppersYearAdapter;

public final class ToppersTabContentFactory implements TabHost.TabContentFactory {

    public final TopperListFragment host;
    public final String tabTag;

    public ToppersTabContentFactory (TopperListFragment host,
                                     String tabTag) {
        this.host = host;
        this.tabTag = tabTag;
    }

    @Override
    public View createTabContent (String tabType) {

        // Uses the stored tabTag, not the tabType argument that TabHost passes in.
        ToppersYearAdapter nameListAdapter = new ToppersYearAdapter(host.activity, host.rankedTopics.get(tabTag));
        host.nameListView.setAdapter(nameListAdapter);
        host.nameListView.setOnItemClickListener(new ToppersListItemClickListener(host));

        // Each factory returns the same host list view, so all tabs share it and only its adapter
        // changes.
        return host.nameListView;
    }
}
