/*
 * Holds the state for watermarks drawn over a parent view group: the activity, the parent, an
 * optional size, the parsed configuration, and the fixed and dynamic Watermark objects. The API
 * client is taken from the app component when the overlay is built. markFinished stops the timers
 * of whichever watermarks exist.
 */
package app.network;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garritia.selmetro.app.skeleton.calcium.AppController;

import androidx.fragment.app.FragmentActivity;
import app.api.ApiClient;
import timer.CountdownTimer;
import timer.ProgressState;

public final class WatermarkOverlay {
    public ApiClient apiClient;
    public final Context context;
    public final Integer height;
    public WatermarkConfigData watermarkConfig;
    public final ViewGroup parent;
    public final Integer width;
    public Watermark fixedWatermark;
    public Watermark dynamicWatermark;

    public WatermarkOverlay(FragmentActivity _context, FrameLayout _parent) {
        // Used for a FrameLayout parent with no given size, so height and width stay null.
        this(_context, _parent, null, null);
    }

    /**
     * Height comes before width in this constructor's arguments.
     */
    public WatermarkOverlay(FragmentActivity _context, ViewGroup _parent, Integer the_height, Integer the_width) {
        this.context = _context;
        this.parent = _parent;
        this.width = the_width;
        this.height = the_height;
        this.apiClient = AppController.appComponent.apiClientProvider.get();
    }

    /**
     * Marks each existing watermark's timer state as inactive and in the FINISHED phase; a
     * watermark that was never created is skipped.
     */
    public final void markFinished() {
        Watermark watermark1 = this.fixedWatermark;
        if (watermark1 != null) {
            ProgressState state1 = (CountdownTimer) watermark1.timer.getValue();
            state1.active = false;
            state1.phase = ProgressState.Phase.FINISHED;
        }

        Watermark watermark2 = this.dynamicWatermark;
        if (watermark2 != null) {
            ProgressState state2 = (CountdownTimer) watermark2.timer.getValue();
            state2.active = false;
            state2.phase = ProgressState.Phase.FINISHED;
        }

    }
}
