/*
 * Paints one caption onto a Canvas, either as a prepared StaticLayout with an optional window
 * fill, per-line backgrounds and an edge effect, or as a bitmap scaled into a rectangle. The
 * constructor sets up the paints and derives its pixel sizes from the theme and display density.
 * Callers fill the public fields (layout, colors, edgeType, offsets and padding, or bitmap and
 * bounds) and then call draw. Edge effects work by changing textPaint, so they reach the text only
 * when the layout was built with that same paint.
 */
package playback;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Draws a caption, either as a text layout with the configured edge style or as a bitmap.
 */
public final class CaptionRenderer {

    /**
     * Scratch rectangle reused for every line background, so draw allocates nothing per line.
     */
    public final RectF lineRect;
    public final float spacingAdd;
    public final float spacingMult;
    public final float cornerRadius;
    public final float outlineWidth;
    public final float shadowRadius;
    public final float shadowOffset;
    public final TextPaint textPaint;
    public final Paint backgroundPaint;
    public float estimatedMultiplier;
    public int alignment;
    public int textAlignment;
    public StaticLayout layout;
    public int foregroundColor;
    public int backgroundColor;
    public int windowColor;
    public int edgeType;
    public int edgeColor;
    public Rect bounds;
    public Layout.Alignment alignment2;
    public CharSequence text;
    public Bitmap bitmap;
    public float textSize;
    public float lineSpacingOffset;
    public float verticalOffset;
    public boolean hasWindow;
    public boolean hasOutline;
    public int baseColor;
    public int highlightColor;
    public int textStyle;
    public int shadowColor;
    public float textSkew;
    public float fontScale;
    public int backgroundPadding;
    public int gravity;
    public int offsetX;
    public int offsetY;

    public CaptionRenderer(Context context) {
        lineRect = new RectF();
        TypedArray attrs = context.obtainStyledAttributes(null, new int[]{android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier}, 0, 0);
        spacingAdd = attrs.getDimensionPixelSize(0, 0);
        spacingMult = attrs.getFloat(1, 1.0f);
        attrs.recycle();

        // Two density-independent pixels in device pixels. For example, densityDpi 320 gives 2 *
        // 320 / 160 = 4.0, rounded to 4. That one value serves as corner radius, outline width,
        // shadow radius and shadow offset.
        float densityPixels = 2 * context.getResources().getDisplayMetrics().densityDpi / 160.0f;
        cornerRadius = Math.round(densityPixels);
        outlineWidth = cornerRadius;
        shadowRadius = cornerRadius;
        shadowOffset = cornerRadius;

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    public final void draw(Canvas canvas, boolean isText) {
        if (isText) {
            if (layout == null) {
                return;
            }

            // The save lets restoreToCount undo the offset translation, so later drawing on the
            // same canvas is not shifted.
            int saveCount = canvas.save();
            canvas.translate((float) offsetX, (float) offsetY);
            // A fully transparent window color skips the fill. Otherwise it spans the layout's
            // width, widened by backgroundPadding on both sides, and the layout's full height.
            if (Color.alpha(windowColor) > 0) {
                backgroundPaint.setColor(windowColor);
                canvas.drawRect((float) (-backgroundPadding), 0.0F, layout.getWidth() + (float) backgroundPadding, (float) layout.getHeight(), backgroundPaint);
            }

            float lineLineTop;
            float offsetLeft;
            if (Color.alpha(backgroundColor) > 0) {
                backgroundPaint.setColor(backgroundColor);
                // Each line rectangle starts where the previous one ended, so stacked backgrounds
                // touch without gaps. For example, line bottoms of 40 and 80 give rectangles from
                // 0 to 40 and from 40 to 80.
                lineLineTop = (float) layout.getLineTop(0);
                int lineCount = layout.getLineCount();

                for (int i2 = 0; i2 < lineCount; ++i2) {
                    lineRect.left = layout.getLineLeft(i2) - (float) backgroundPadding;
                    lineRect.right = layout.getLineRight(i2) + (float) backgroundPadding;
                    lineRect.top = lineLineTop;
                    lineRect.bottom = (float) layout.getLineBottom(i2);
                    lineLineTop = lineRect.bottom;
                    canvas.drawRoundRect(lineRect, cornerRadius, cornerRadius, backgroundPaint);
                }
            }

            // Outline: the text is first drawn filled and stroked in edgeColor. The fill pass
            // below then paints foregroundColor over it, leaving a rim of outlineWidth.
            if (edgeType == 1) {
                textPaint.setStrokeJoin(Paint.Join.ROUND);
                textPaint.setStrokeWidth(outlineWidth);
                textPaint.setColor(edgeColor);
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                layout.draw(canvas);
            } else if (edgeType == 2) {
                // Only the shadow layer is set here; the fill pass below draws it, offset down and
                // right.
                textPaint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, edgeColor);
            } else if (edgeType == 3 || edgeType == 4) {
                // Two passes with opposite shadows at half the shadow radius (2 px each way for a
                // radius of 4): up-left now, down-right on the fill pass below. Type 3 puts -1
                // up-left and edgeColor down-right; type 4 swaps them.
                boolean raised = edgeType == 3;
                int colorUp = raised ? -1 : edgeColor;
                int colorDown = raised ? edgeColor : -1;
                offsetLeft = shadowRadius / 2.0F;
                textPaint.setColor(foregroundColor);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setShadowLayer(shadowRadius, -offsetLeft, -offsetLeft, colorUp);
                layout.draw(canvas);
                textPaint.setShadowLayer(shadowRadius, offsetLeft, offsetLeft, colorDown);
            }

            // Color and style are reset because the outline case left the paint stroking in
            // edgeColor.
            textPaint.setColor(foregroundColor);
            textPaint.setStyle(Paint.Style.FILL);
            layout.draw(canvas);
            // Clears the shadow so it does not carry into later draws with the shared paint.
            textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
            canvas.restoreToCount(saveCount);
        } else {
            // The null source rectangle scales the whole bitmap into bounds; the text fields are
            // not read on this path.
            canvas.drawBitmap(bitmap, null, bounds, null);
        }

    }
}
