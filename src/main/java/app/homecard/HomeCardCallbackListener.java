/*
 * Listens to a card's like button. A like stores the row's position as the adapter's
 * selectedPosition, then passes the item and a ResourceUpdateTask to onItemOptions; the task's
 * listener is the adapter. An unlike passes the item to onItemHold.
 */
package app.homecard;

import app.remote.ResourceUpdateTask;

import com.like.LikeButton;
import com.like.OnLikeListener;

public final class HomeCardCallbackListener implements OnLikeListener {
    public final int position;
    public final HomeCardFragment.HomeCardAdapter adapter;

    public HomeCardCallbackListener(HomeCardFragment.HomeCardAdapter h, int position) {
        this.adapter = h;
        this.position = position;
    }

    @Override
    public final void liked(LikeButton likeButton) {
        ResourceUpdateTask task = new ResourceUpdateTask();
        // The adapter's onUpdated reacts to this task, so it is the adapter that refreshes on
        // success.
        task.listener = adapter;
        // This is set before the call so that a later onUpdated(true) on the adapter picks this
        // same item.
        adapter.selectedPosition = position;
        adapter.fragment.onItemOptions(adapter.items.get(adapter.selectedPosition), task);
    }

    @Override
    public final void unLiked(LikeButton likeButton) {
        adapter.fragment.onItemHold(adapter.items.get(position));
    }
}
