package drawable;

import android.graphics.drawable.LayerDrawable;

public final class LayerGravityHelper {
    /**
     * 17 is Gravity.CENTER, that is horizontal 1 plus vertical 16.
     */
    public static void applyGravity(LayerDrawable layerDrawable) {
        // center the layer at index 1
        layerDrawable.setLayerGravity(1, 17);
    }
}
