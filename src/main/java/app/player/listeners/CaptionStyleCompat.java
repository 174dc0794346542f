/*
 * Holds a fixed set of caption colours, edge settings and typeface, built either directly or from
 * the platform CaptioningManager.CaptionStyle through createFromPlatform.
 */
package app.player.listeners;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.accessibility.CaptioningManager;

import util.Dimensions;

public final class CaptionStyleCompat {
    public final int backgroundColor;
    public final int edgeColor;
    public final int edgeType;
    public final int foregroundColor;
    public final Typeface typeface;
    public final int windowColor;
    public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor, int edgeType, int edgeColor, Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
    }
    /**
     * When Dimensions.sdkInt is at least 21, each attribute the user style leaves unset takes the
     * matching DEFAULT value. For example, a style with only a foreground colour gets a black
     * background, a transparent window and a white edge colour. Below 21 the raw fields are copied
     * without checks and the window colour is forced to transparent.
     */
    public static CaptionStyleCompat createFromPlatform(CaptioningManager.CaptionStyle style) {
        if (Dimensions.sdkInt >= 21) {
            return new CaptionStyleCompat(
                    style.hasForegroundColor() ? style.foregroundColor : DEFAULT.foregroundColor,
                    style.hasBackgroundColor() ? style.backgroundColor : DEFAULT.backgroundColor,
                    style.hasWindowColor() ? style.windowColor : DEFAULT.windowColor,
                    style.hasEdgeType() ? style.edgeType : DEFAULT.edgeType,
                    style.hasEdgeColor() ? style.edgeColor : DEFAULT.edgeColor,
                    style.getTypeface()
            );
        } else {
            return new CaptionStyleCompat(
                    style.foregroundColor,
                    style.backgroundColor,
                    /* windowColor= */ Color.TRANSPARENT,
                    style.edgeType,
                    style.edgeColor,
                    style.getTypeface()
            );
        }
    }
    /**
     * Used as the fallback for unset attributes: white text on black, a transparent window, edge
     * type 0, a white edge colour and a null typeface.
     */
    public static final CaptionStyleCompat DEFAULT =
            new CaptionStyleCompat(
                    Color.WHITE,
                    Color.BLACK,
                    Color.TRANSPARENT,
                    /* edgeType= */ 0,
                    Color.WHITE,
                    /* typeface= */ null);
}
