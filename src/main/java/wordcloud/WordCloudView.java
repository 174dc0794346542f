package wordcloud;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

import ralronia.AegisUtils;

/**
 * Word Cloud: Shows up to four words at given or random positions and toggles them on a timer.
 */
public final class WordCloudView extends View {
    // General variables
    public Word[] wms;
    public float referenceSize;

    // Set from outside
    public float wmDimensionPx = 0;

    /**
     * The view holds at most four words. setWms fills the slots from index 0, and extra specs are
     * dropped.
     */
    public WordCloudView(final Activity activity) {
        super(activity);
        wms = new Word[4];
        // This is the smaller screen side in pixels, read once here. onLayout scales every word's
        // text against it.
        referenceSize = Math.min(getScreenWidth(), getScreenHeight());
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        for (final Word wm : wms) {
            // A null slot is skipped. A word whose moving flag is false is in its hidden phase and
            // is not drawn.
            if ((wm != null) && wm.moving) {
                // Each word is positioned on its own, so undo the translation afterwards
                canvas.save();
                canvas.translate(wm.x, wm.y);
                wm.layout.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The ratio is the view width over referenceSize, clamped to 0.6..1.0. Example: width 540
        // and reference 1080 give 0.5, which clamps to 0.6, so a 48 px word becomes round(28.8) =
        // 29 px.
        final float ratio = Math.min(Math.max((float) getWidth() / referenceSize, 0.6f), 1.0f);
        for (final Word word : wms) {
            if (word != null) {
                // Scaling always starts from textSize, the unscaled pixel size, so repeated layout
                // passes do not shrink the text further.
                final float pxSize = Math.round(word.textSize * ratio);
                word.paint.setTextSize(pxSize);
                // The layout is rebuilt because both the paint size and the view width may have
                // changed. run() reads the textWidth and textHeight it produces.
                word.updateLayout();
            }
        }
    }

    /**
     * Set the watermark dimension.
     *
     * @param dimensionDp dimension in DP
     */
    public void setWmDimensionDp(final int dimensionDp) {
        // Convert to px
        wmDimensionPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dimensionDp,
                getResources().getDisplayMetrics()
        );
        // Reads the shared character table; the value is not used here
        final char[] chars = AegisUtils.chars;

        invalidate();
    }

    /**
     * Set the wordCloudData for Word Cloud.
     *
     * @param wordSpecs List of {@link WordSpec}
     *                  to show in cloud
     */
    public void setWms(final WordSpec[] wordSpecs) {
        // Reads the shared character table; the value is not used here
        final char[] chars = AegisUtils.chars;

        // Initialise words
        for (int wordIndex = 0; (wordIndex < wms.length) && (wordIndex < wordSpecs.length); ++wordIndex) {
            // Each Word reads the view's resources and width, so it must be built on a view that
            // is already attached to its context.
            wms[wordIndex] = new Word(wordSpecs[wordIndex]);
        }

        // Start moving the words
        for (final Word word : wms) {
            if (word != null) {
                // post() runs the word on the UI thread. Its first run flips moving to true, so
                // the word appears, and it then keeps rescheduling itself.
                post(word);
            }
        }
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Get the set watermark dimension.
     *
     * @return dimension in DP
     */
    public int getWmDimensionDp() {
        // Convert to dp
        return (int) ((wmDimensionPx / getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * A Runnable that alternates a word between shown and hidden. The view's message queue drives
     * it through postDelayed.
     */
    public final class Word implements Runnable {
        public final String text;
        public final int delayMoving;
        public final int delayIdle;
        public final TextPaint paint;
        public int xPercent, yPercent;
        public float textSize;
        public float textWidth, textHeight;
        public boolean moving;
        public int x = 0;
        public int y = 0;
        public StaticLayout layout;

        public Word(final WordSpec wordSpec) {
            paint = new TextPaint();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setTextAlign(Paint.Align.LEFT);
            text = wordSpec.text;
            final int color = wordSpec.color;
            final int bgAlpha = wordSpec.alpha;

            // Set textSize
            textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, wordSpec.size,
                    getResources().getDisplayMetrics()
            );
            // Reads the shared character table; the value is not used here
            final char[] chars = AegisUtils.chars;
            paint.setTextSize(textSize);
            paint.setColor(color);
            // setColor also replaces the paint's alpha with the colour's own alpha. The alpha from
            // the spec must therefore be set after it.
            paint.setAlpha(bgAlpha);
            final Paint.FontMetrics metrics = paint.getFontMetrics();
            String.format(
                    Locale.US, "tadbl [%f, %f, %f, %f, %f]",
                    metrics.top, metrics.ascent, metrics.descent, metrics.bottom, metrics.leading
            );

            // Timing
            delayMoving = wordSpec.delayMoving;
            delayIdle = wordSpec.delayIdle;

            // The paint size must be final before this call. The layout width comes from
            // getWidth(), and onLayout rebuilds it once the view is sized.
            updateLayout();

            // Percentage given: Set X and Y positions, if they are valid ints
            int tempX = 0;
            try {
                // The "%" is stripped and a negative value counts from the other side, so "-25%"
                // gives 75. A missing or non-numeric value leaves 0, which later means random
                // placement.
                tempX = Integer.parseInt(wordSpec.xPercent.replace("%", ""));
                if (tempX < 0) {
                    tempX += 100;
                }
            } catch (final Exception e) {
                // ignore, not magical
            }
            // Values are not clamped, so "150%" places the word past the usable area.
            xPercent = tempX;

            int tempY = 0;
            try {
                tempY = Integer.parseInt(wordSpec.yPercent.replace("%", ""));
                if (tempY < 0) {
                    tempY += 100;
                }
            } catch (final Exception e) {
                // ignore, not magical
            }
            yPercent = tempY;
        }

        public final void updateLayout() {
            layout = new StaticLayout(
                    text, paint,
                    getWidth(),
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f,
                    false
            );
            textWidth = layout.getLineWidth(0);
            textHeight = layout.getHeight();
        }

        /**
         * A positive delayIdle makes the word toggle on every run. A delayIdle of 0 or less keeps
         * it shown on every run.
         */
        @Override
        public final void run() {
            // Hide the word, if it's already visible and we need to hide it, else show it
            moving = (!moving || delayIdle <= 0);

            // Set position
            final int usableWidth = (getWidth() - getPaddingLeft() - getPaddingRight());
            final int usableHeight = (getHeight() - getPaddingTop() - getPaddingBottom());
            final int minX = getPaddingLeft();
            // maxX keeps the first line's width inside the right padding. If the text is wider
            // than the usable width, maxX ends up below minX.
            final int maxX = (int) (minX + usableWidth - textWidth);
            // minY sits one text size below the top padding. maxY keeps the whole layout height
            // above the bottom padding.
            final int minY = (int) (getPaddingTop() + textSize);
            final int maxY = (int) (getPaddingTop() + usableHeight - textHeight);

            // Magical: If given, use the specified position
            if ((xPercent != 0) && (yPercent != 0)) {
                // A fixed position is used only when both percentages are nonzero; a zero on
                // either axis makes both axes random. Example: xPercent 50, minX 10 and maxX 210
                // give x = 110.
                x = minX + xPercent * (maxX - minX) / 100;
                y = minY + yPercent * (maxY - minY) / 100;
            } else if (moving) {
                // Random position
                x = (maxX - minX) < 2 ? (minX + 1) : minX + 1 + (int) (Math.random() * (maxX - minX - 1));
                y = (maxY - minY) < 2 ? (minY + 1) : minY + 1 + (int) (Math.random() * (maxY - minY - 1));
            }

            // The delay chosen next depends on the phase just entered: delayMoving after showing,
            // delayIdle after hiding.
            final boolean nextMoving = moving;

            // Trigger redraw
            invalidate();

            // Set the delay and re-run
            postDelayed(this, nextMoving ? delayMoving : delayIdle);
        }
    }
}
