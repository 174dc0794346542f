/*
 * Helpers for reactions: a fixed list of three reaction icons, a linear mapping between two
 * ranges, and a way to turn a bitmap or vector drawable into a BitmapDrawable of a given size.
 */
package reaction;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import com.garritia.selmetro.app.R;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.util.ArrayList;

public final class ReactionUtils {
    public static ArrayList<ReactionIcon> createReactionList() {
        // The list order is Heart, Star, Thumb, which differs from the order in which the enum
        // declares them.
        ArrayList<ReactionIcon> reactionIcons = new ArrayList<>();
        reactionIcons.add(new ReactionIcon(R.drawable.heart_on, R.drawable.heart_off, ReactionType.Heart));
        reactionIcons.add(new ReactionIcon(R.drawable.star_on, R.drawable.star_off, ReactionType.Star));
        reactionIcons.add(new ReactionIcon(R.drawable.thumb_on, R.drawable.thumb_off, ReactionType.Thumb));
        return reactionIcons;
    }


    public static double linearInterpolate(final double x,
                                           final double x1, final double x2, final double y1, final double y2) {
        // Example: x=5 between 0 and 10, mapped to 100 to 200, gives 100*0.5+100 = 150. If x1
        // equals x2, the result is infinite or NaN.
        return (y2 - y1) * ((x - x1) / (x2 - x1)) + y1;
    }


    public static BitmapDrawable drawableToBitmap(Context context, Drawable drawable,
                                                  int newWidth, int newHeight) {
        Bitmap bitmap;
        // A bitmap drawable keeps its own bitmap and is only scaled afterwards, while vector
        // drawables are drawn straight at the target size.
        if (drawable instanceof BitmapDrawable) {
            // Already a Bitmap drawable
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawableCompat) {
            VectorDrawableCompat compatDrawable = (VectorDrawableCompat) drawable;
            bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            compatDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            compatDrawable.draw(canvas);
        } else if (drawable instanceof VectorDrawable) {
            VectorDrawable vd = (VectorDrawable) drawable;
            bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            vd.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vd.draw(canvas);

        } else {
            // Any other drawable type, such as a ColorDrawable, throws.
            throw new IllegalArgumentException("Unsupported drawable type");
        }
        Bitmap b = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        return new BitmapDrawable(context.getResources(), b);
    }

}
