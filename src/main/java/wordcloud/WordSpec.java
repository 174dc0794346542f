package wordcloud;

/**
 * WordSpec class: Store various word-related data.
 */
public final class WordSpec {
    /**
     * Word to show in cloud
     */
    public final String text;
    /**
     * word color
     */
    public final int color;
    /**
     * word alpha (0-255)
     */
    public final int alpha;
    /**
     * word size (dp)
     */
    public final int size;
    /**
     * Delay before the next update while the word is shown
     */
    public final int delayMoving;
    /**
     * Delay before the next update while the word is hidden; 0 or less keeps the word shown
     */
    public final int delayIdle;

    /**
     * Position in percent of the free area, e.g. "50%"; negative values count from the other side
     */
    public final String xPercent, yPercent;

    /**
     * Base constructor for the WordSpec
     *
     * @param text        word to show in cloud
     * @param color       word color
     * @param bgAlpha     word alpha (double between 0 and 1.0, other values mean opaque)
     * @param size        word size (dp)
     * @param delayMoving Delay before the next update while the word is shown
     * @param delayIdle   Delay before the next update while the word is hidden
     */
    public WordSpec(final String text, final int color, final double bgAlpha, final int size,
                    final int delayMoving, final int delayIdle, final String xPercent, final String yPercent) {
        this.text = text;
        this.color = color;
        // Fractions are truncated, so 0.5 gives 127. Anything outside 0..1, including NaN, gives
        // 255, meaning opaque.
        if ((bgAlpha >= 0) && (bgAlpha <= 1.0)) {
            alpha = (int) (255 * bgAlpha);
        } else {
            alpha = 255;
        }
        this.size = size;
        this.delayMoving = delayMoving;
        this.delayIdle = delayIdle;
        // The positions are kept as raw text such as "50%" or "-10%". Word parses them, and
        // unparseable text becomes 0.
        this.xPercent = xPercent;
        this.yPercent = yPercent;
    }
}
