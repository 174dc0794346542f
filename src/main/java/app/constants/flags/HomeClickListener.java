/*
 * Reloads the home fragment's data on each click by passing the owning fragment to the static
 * HomeFragment.loadData.
 */
package app.constants.flags;

import android.view.View;

import com.garritia.selmetro.app.homeScreen.TopLevel.HomeFragment;

public final class HomeClickListener implements View.OnClickListener {

    public final HomeFragment owner;

    public HomeClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        HomeFragment.loadData( owner );
    }
}
