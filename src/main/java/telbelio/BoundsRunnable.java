/*
 * Measures the target view's rectangle on screen into target.e, draws a one-time bitmap snapshot
 * of the view into target.f, and then runs the wrapped action, which can rely on e being set.
 */
package telbelio;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class BoundsRunnable implements Runnable {
    public final @NonNull ViewTarget target;
    public final @NonNull Runnable action;

    public BoundsRunnable(@NonNull ViewTarget target, @NonNull Runnable action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        target.view.getLocationOnScreen(location);
        // Screen coordinates: a 50x40 view at (100, 200) gives the rectangle (100, 200, 150, 240).
        target.e = new Rect(location[0], location[1], location[0] + target.view.getWidth(),
                location[1] + target.view.getHeight());
        // Only the first call with a non-zero size draws a snapshot, and later calls keep the old
        // drawable; the size check also matters because Bitmap.createBitmap throws for a zero
        // width or height.
        if (target.f == null && target.view.getWidth() > 0 && target.view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(target.view.getWidth(), target.view.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            target.view.draw(canvas);
            Resources resources = target.view.getContext().getResources();
            target.f = new BitmapDrawable(resources, bitmap);
            Drawable drawable = target.f;
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    target.f.getIntrinsicHeight());
        }
        action.run();
    }
}
