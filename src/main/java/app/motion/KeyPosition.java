/*
 * Parses key-position attributes from an XML element into public fields and can look up the bounds
 * of the start and end views inside a parent. Position and transition types index two static
 * tables. The transition type also sets rotation and rotationPivot from one row of the rotation
 * table. updateForDirection rewrites rows of both static tables for right-to-left or left-to-right
 * layout, so the change affects every instance; it then reloads this instance's rotation values
 * from the updated table.
 */
package app.motion;

import res.Styleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.RectF;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

public final class KeyPosition {
    /**
     * Seven rows indexed by positionType; rows 5 and 6 start equal in value to rows 1 and 2, and
     * updateForDirection later makes them alias rows 1 and 2 or rows 2 and 1.
     */
    public static final float[][] PERCENT_POSITIONS = {new float[]{0.5f, 0.0f}, new float[]{0.0f, 0.5f}, new float[]{1.0f, 0.5f}, new float[]{0.5f, 1.0f}, new float[]{0.5f, 0.5f}, new float[]{0.0f, 0.5f}, new float[]{1.0f, 0.5f}};
    /**
     * Six rows indexed by transitionType; rows 4 and 5 start equal to rows 2 and 3 ({-1,0} and
     * {1,0}), the same values the left-to-right branch assigns.
     */
    public static final float[][] ROTATION_POSITIONS = {new float[]{0.0f, -1.0f}, new float[]{0.0f, 1.0f}, new float[]{-1.0f, 0.0f}, new float[]{1.0f, 0.0f}, new float[]{-1.0f, 0.0f}, new float[]{1.0f, 0.0f}};
    public float alpha;
    public int curveType;
    public int endViewId;
    public boolean isPercentMode;
    public boolean isRotation;
    public boolean isVisible;
    public final LoadError keyFrames;
    public int pathViewId;
    public float rotation;
    public float rotationPivot;
    public int startViewId;
    /**
     * Must stay within 0 to 6, because the constructor and updateForDirection index
     * PERCENT_POSITIONS with it and would throw ArrayIndexOutOfBoundsException.
     */
    public int positionType = 0;
    /**
     * Values 0 to 5 select a rotation row; 6 or more set NaN rotation values; a negative value
     * passes the less-than-6 test and then throws on lookup.
     */
    public int transitionType = 0;
    public int viewId = -1;
    public float percentWidth;
    public float percentHeight;
    public float[] sizeBuffer = new float[2];

    public int[] indexBuffer = new int[2];
    public float pathSize = 4.0f;
    public float pathRatio = 1.2f;

    public int interpolatorId = 0;
    public float offsetX = 10.0f;
    public float offsetY = 10.0f;
    public float scale = 1.0f;
    /**
     * Both pivots remain NaN unless attributes 14 and 15 are present.
     */
    public float pivotX = Float.NaN;
    public float pivotY = Float.NaN;
    public int frameIndex = 0;
    public int keyFrameType = 0;

    /**
     * Returns null when startViewId is -1 or no matching view is found; otherwise it fills the
     * caller's rect with the view's edges relative to its parent and returns that same rect.
     */
    public final RectF getViewRect(LoadError parent, RectF rect) {
        int id = this.startViewId;
        if (id == -1) {
            return null;
        }
        View view = parent.findViewById(id);
        if (view == null) {
            return null;
        }
        rect.set((float) view.getLeft(), (float) view.getTop(), (float) view.getRight(), (float) view.getBottom());
        return rect;
    }

    /**
     * Same lookup as getViewRect but keyed by endViewId inside the given ViewGroup.
     */
    public final RectF getViewRectInGroup(ViewGroup viewGroup, RectF rect) {
        int id = this.endViewId;
        if (id == -1) {
            return null;
        }
        View view = viewGroup.findViewById(id);
        if (view == null) {
            return null;
        }
        rect.set((float) view.getLeft(), (float) view.getTop(), (float) view.getRight(), (float) view.getBottom());
        return rect;
    }

    public KeyPosition(Context context, LoadError loadError, XmlResourceParser xmlResourceParser) {
        // These defaults are set before parsing because most getters below fall back to the
        // field's current value when an attribute has no usable value.
        this.isVisible = true;
        this.startViewId = -1;
        this.endViewId = -1;
        this.pathViewId = -1;
        this.isRotation = false;
        this.rotation = 0.0f;
        this.rotationPivot = 1.0f;
        this.alpha = 1.0f;
        this.curveType = 0;
        this.keyFrames = loadError;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), Styleable.keyPositionAttrs);
        int indexCount = obtainStyledAttributes.getIndexCount();
        // Only attributes actually present in the XML are iterated, and getIndex gives each one's
        // position in Styleable.keyPositionAttrs; unlisted positions are ignored.
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 16) {
                this.viewId = obtainStyledAttributes.getResourceId(index, this.viewId);
            } else if (index == 17) {
                this.positionType = obtainStyledAttributes.getInt(index, this.positionType);
                // The anchor entry is only read here, never stored.
                float[] anchor = PERCENT_POSITIONS[this.positionType];
                float anchorX = anchor[0];
                float anchorY = anchor[1];
            } else if (index == 1) {
                this.transitionType = obtainStyledAttributes.getInt(index, this.transitionType);
                // Example: transitionType 2 reads row {-1,0}, giving rotation -1 and rotationPivot
                // 0; transitionType 6 sets both to NaN and marks isRotation.
                if (this.transitionType < 6) {
                    float[] direction = ROTATION_POSITIONS[this.transitionType];
                    this.rotation = direction[0];
                    this.rotationPivot = direction[1];
                } else {
                    this.rotation = Float.NaN;
                    this.rotationPivot = Float.NaN;
                    this.isRotation = true;
                }
            } else if (index == 6) {
                this.pathSize = obtainStyledAttributes.getFloat(index, this.pathSize);
            } else if (index == 5) {
                this.pathRatio = obtainStyledAttributes.getFloat(index, this.pathRatio);
            } else if (index == 7) {
                this.isVisible = obtainStyledAttributes.getBoolean(index, this.isVisible);
            } else if (index == 2) {
                this.alpha = obtainStyledAttributes.getFloat(index, this.alpha);
            } else if (index == 3) {
                this.offsetX = obtainStyledAttributes.getFloat(index, this.offsetX);
            } else if (index == 18) {
                this.endViewId = obtainStyledAttributes.getResourceId(index, this.endViewId);
            } else if (index == 9) {
                this.curveType = obtainStyledAttributes.getInt(index, this.curveType);
            } else if (index == 8) {
                this.interpolatorId = obtainStyledAttributes.getInteger(index, 0);
            } else if (index == 4) {
                // The fallback here is 0 rather than the current field, so an unresolved reference
                // leaves startViewId at 0, not -1, and getViewRect then searches for id 0.
                this.startViewId = obtainStyledAttributes.getResourceId(index, 0);
            } else if (index == 10) {
                this.pathViewId = obtainStyledAttributes.getResourceId(index, this.pathViewId);
            } else if (index == 12) {
                this.offsetY = obtainStyledAttributes.getFloat(index, this.offsetY);
            } else if (index == 13) {
                this.scale = obtainStyledAttributes.getFloat(index, this.scale);
            } else if (index == 14) {
                this.pivotX = obtainStyledAttributes.getFloat(index, this.pivotX);
            } else if (index == 15) {
                this.pivotY = obtainStyledAttributes.getFloat(index, this.pivotY);
            } else if (index == 11) {
                this.frameIndex = obtainStyledAttributes.getInt(index, this.frameIndex);
            } else if (index == 0) {
                this.keyFrameType = obtainStyledAttributes.getInt(index, this.keyFrameType);
            }
        }
        // The TypedArray goes back to the system pool, so it must not be read after this line.
        obtainStyledAttributes.recycle();
    }

    // Swaps the shared side entries of both tables, then reloads the rotation values.
    public final void updateForDirection(boolean isRtl) {
        // Example: under RTL, rotation rows 4 and 5 become {1,0} and {-1,0}, and percent rows 5
        // and 6 become {1,0.5} and {0,0.5}; the other branch restores the original pairing. The
        // rows are assigned by reference, so they then share one array with their source rows.
        if (isRtl) {
            float[][] rotations = ROTATION_POSITIONS;
            rotations[4] = rotations[3];
            rotations[5] = rotations[2];
            float[][] percents = PERCENT_POSITIONS;
            percents[5] = percents[2];
            percents[6] = percents[1];
        } else {
            float[][] rotations = ROTATION_POSITIONS;
            rotations[4] = rotations[2];
            rotations[5] = rotations[3];
            float[][] percents = PERCENT_POSITIONS;
            percents[5] = percents[1];
            percents[6] = percents[2];
        }
        float[] anchor = PERCENT_POSITIONS[this.positionType];
        float anchorX = anchor[0];
        float anchorY = anchor[1];
        // A transition type of 6 or more keeps its NaN values; otherwise transitionType 4 now
        // yields rotation 1 under RTL and -1 under LTR, each with pivot 0.
        if (this.transitionType >= 6) {
            return;
        }
        float[] direction = ROTATION_POSITIONS[this.transitionType];
        this.rotation = direction[0];
        this.rotationPivot = direction[1];
    }

    @Override
    public final String toString() {
        // NaN marks a transition type of 6 or more, reported as "rotation"; otherwise the output
        // looks like "-1.0 , 0.0".
        if (Float.isNaN(this.rotation)) {
            return "rotation";
        }
        return this.rotation + " , " + this.rotationPivot;
    }
}
