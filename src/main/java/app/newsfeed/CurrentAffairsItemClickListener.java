/*
 * Receives row clicks from the current affairs list and ignores them.
 */
package app.newsfeed;

import android.view.View;
import android.widget.AdapterView;

public final class CurrentAffairsItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // item clicks are not handled here
    }
}
