/*
 * Keeps references to a card's header views and its RecyclerView, looked up once from the
 * fragment's root view. HomeCardFragment writes the title, subtitle and icon through these fields,
 * wires viewAllView to onViewAllClicked, and sets its adapter on recyclerView. hideTopLayout
 * removes the top row from the layout.
 */
package app.homecard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

/**
 * Finds the card header views in the given container, by the app's R ids.
 */
public final class HomeCardHeaderHolder {
    public ImageView iconView;
    public TextView titleView;
    public TextView subTitleView;
    public LinearLayout viewAllView;
    public LinearLayout topLayout;
    public RecyclerView recyclerView;

    /**
     * Each lookup returns null when the container lacks that id, so the container must be the
     * card's inflated root layout.
     */
    public HomeCardHeaderHolder(ViewGroup container) {
        iconView = container.findViewById(R.id.icon);
        titleView = container.findViewById(R.id.title);
        subTitleView = container.findViewById(com.garritia.selmetro.app.R.id.sub_title);
        viewAllView = container.findViewById(com.garritia.selmetro.app.R.id.view_all);
        topLayout = container.findViewById(com.garritia.selmetro.app.R.id.top_LL);
        recyclerView = container.findViewById(com.garritia.selmetro.app.R.id.recycler_view);
    }

    public final void hideTopLayout() {
        // GONE hides the view and also removes the space it took in the layout, unlike INVISIBLE.
        topLayout.setVisibility(View.GONE);
    }
}
