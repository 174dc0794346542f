// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart is not served on Maven Central).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/** One slice per entry of the data set, with a hole in the middle; values may show as percent. */
public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues = false;
    private boolean mDrawSliceText = true;
    private boolean mDrawSlicesUnderHole = false;
    private boolean mDrawHole = true;
    private float mHoleRadiusPercent = 50f;
    private float mRotationAngle = 270f;

    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }

    public boolean isUsePercentValuesEnabled() { return mUsePercentValues; }

    public void setDrawSliceText(boolean enabled) { mDrawSliceText = enabled; }

    public void setDrawSlicesUnderHole(boolean enabled) { mDrawSlicesUnderHole = enabled; }

    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }

    public void setHoleRadius(float percent) { mHoleRadiusPercent = percent; }

    public void setRotationAngle(float angle) { mRotationAngle = angle; }

    private float sum(IPieDataSet set) {
        float sum = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) sum += Math.abs(set.getEntryForIndex(i).getVal());
        return sum;
    }

    private RectF circle() {
        RectF r = mViewPortHandler.getContentRect();
        float radius = Math.min(r.width(), r.height()) / 2f;
        return new RectF(r.centerX() - radius, r.centerY() - radius, r.centerX() + radius, r.centerY() + radius);
    }

    @Override
    protected void drawData(Canvas canvas) {
        IPieDataSet set = mData.getDataSet();
        float total = sum(set);
        if (total <= 0f) return;
        RectF c = circle();
        float angle = mRotationAngle;
        float sweepTotal = 360f * mPhaseY;
        mPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getVal()) / total * sweepTotal;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(c, angle, Math.max(0f, sweep - set.getSliceSpace()), true, mPaint);
            if (set.isDrawValuesEnabled() && sweep > 0f) {
                float mid = (float) Math.toRadians(angle + sweep / 2f);
                float rr = c.width() / 2f * (mDrawHole ? (1f + mHoleRadiusPercent / 100f) / 2f : 0.7f);
                float value = mUsePercentValues ? Math.abs(e.getVal()) / total * 100f : e.getVal();
                ValueFormatter f = set.getValueFormatter();
                String text = f != null ? f.getFormattedValue(value, e, 0, mViewPortHandler) : String.format("%.1f", value);
                if (mDrawSliceText && e.getXIndex() < mData.getXValCount()) text = mData.getXVals().get(e.getXIndex()) + " " + text;
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextSize(dp(Math.min(set.getValueTextSize(), 12f)));
                canvas.drawText(text, c.centerX() + rr * (float) Math.cos(mid), c.centerY() + rr * (float) Math.sin(mid), mTextPaint);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(c.centerX(), c.centerY(), c.width() / 2f * mHoleRadiusPercent / 100f, mPaint);
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getDataSet() == null) return null;
        RectF c = circle();
        double dx = x - c.centerX(), dy = y - c.centerY();
        if (Math.hypot(dx, dy) > c.width() / 2f) return null;
        float a = (float) ((Math.toDegrees(Math.atan2(dy, dx)) - mRotationAngle + 720.0) % 360.0);
        IPieDataSet set = mData.getDataSet();
        float total = sum(set), angle = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            angle += Math.abs(set.getEntryForIndex(i).getVal()) / total * 360f;
            if (a <= angle) return new Highlight(set.getEntryForIndex(i).getXIndex(), 0);
        }
        return null;
    }
}
