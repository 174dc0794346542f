package videos;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A home section whose items scroll sideways.
 */
public abstract class VideoSectionFragment extends VideoListFragment {

    @Override
    public int getOrientation() {
        return RecyclerView.HORIZONTAL;
    }
}
