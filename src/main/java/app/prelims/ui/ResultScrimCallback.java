/*
 * Once palette generation finishes, sets the result screen's collapsing toolbar status-bar scrim
 * to the colorPrimaryDark resource. The generated palette is not read.
 */
package app.prelims.ui;

import androidx.palette.graphics.Palette;
import com.ralronia.aegis.R;
import com.garritia.selmetro.app.activity.prelims.PreliminaryResultActivity;

public final class ResultScrimCallback implements Palette.PaletteAsyncListener {
    public final PreliminaryResultActivity activity;

    public ResultScrimCallback(PreliminaryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGenerated(Palette palette) {
        activity.collapsingToolbar.setStatusBarScrimColor(activity.getResources().getColor(R.color.colorPrimaryDark));
    }
}
