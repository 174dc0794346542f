/*
 * Once palette generation finishes, sets the test screen's collapsing toolbar scrims to fixed
 * theme colors: colorPrimary for the content scrim and colorPrimaryDark for the status bar. The
 * generated palette itself is not read.
 */
package app.prelims.ui;

import androidx.palette.graphics.Palette;
import com.ralronia.aegis.R;
import com.garritia.selmetro.app.activity.prelims.PreliminaryTestActivity;

public final class ScrimColorCallback implements Palette.PaletteAsyncListener {

    public final PreliminaryTestActivity activity;

    public ScrimColorCallback(PreliminaryTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGenerated(Palette palette) {
        activity.collapsingToolbar.setContentScrimColor(activity.getResources().getColor(R.color.colorPrimary));
        activity.collapsingToolbar.setStatusBarScrimColor(activity.getResources().getColor(R.color.colorPrimaryDark));
    }
}
