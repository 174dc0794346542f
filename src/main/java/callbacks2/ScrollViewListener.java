package callbacks2;

import com.garritia.selmetro.app.custom_views.EndlessScrollView;

/** Told of each scroll of an EndlessScrollView. */
public interface ScrollViewListener {
    void onScrollChanged(EndlessScrollView scrollView, int x, int y, int oldx, int oldy);
}
