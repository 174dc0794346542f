// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart is not served on Maven Central).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.List;

/** Bars grouped by x index, one bar per data set in each group, labels on the x axis. */
public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    private float slotWidth() {
        return mViewPortHandler.getContentRect().width() / visibleXCount();
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF r = mViewPortHandler.getContentRect();
        float labelSpace = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? dp(mXAxis.getTextSize()) + dp(mXAxis.getYOffset()) : 0f;
        boolean labelsBelow = mXAxis.getPosition() != XAxis.XAxisPosition.TOP;
        float top = r.top + (labelsBelow ? 0f : labelSpace);
        float bottom = r.bottom - (labelsBelow ? labelSpace : 0f);
        float min = axisMin(), max = axisMax();
        float slot = slotWidth();
        int sets = mData.getDataSetCount();
        mPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < sets; s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            float inner = slot * (1f - set.getBarSpace());
            float barWidth = inner / sets;
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (e.getXIndex() >= mData.getXValCount() * mPhaseX + 1) continue;
                float left = r.left + e.getXIndex() * slot + (slot - inner) / 2f + s * barWidth;
                float valueY = bottom - (e.getVal() * mPhaseY - min) / (max - min) * (bottom - top);
                float zeroY = bottom - (0f - min) / (max - min) * (bottom - top);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(valueY, zeroY), left + barWidth, Math.max(valueY, zeroY), mPaint);
                if (set.isDrawValuesEnabled()) {
                    mTextPaint.setColor(set.getValueTextColor());
                    mTextPaint.setTextSize(dp(Math.min(set.getValueTextSize(), 12f)));
                    canvas.drawText(formatValue(set, s, e), left + barWidth / 2f, valueY - dp(2f), mTextPaint);
                }
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            List<String> labels = mData.getXVals();
            int skip = mXAxis.getLabelsToSkip() < 0 ? 0 : mXAxis.getLabelsToSkip();
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            if (mXAxis.getTypeface() != null) mTextPaint.setTypeface(mXAxis.getTypeface());
            float y = labelsBelow ? r.bottom - dp(2f) : r.top + dp(mXAxis.getTextSize());
            for (int i = 0; i < labels.size(); i += skip + 1) {
                float x = r.left + i * slot + slot / 2f;
                canvas.save();
                canvas.rotate(mXAxis.getLabelRotationAngle(), x, y);
                canvas.drawText(labels.get(i), x, y, mTextPaint);
                canvas.restore();
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(0xFF888888);
            canvas.drawLine(r.left, bottom, r.right, bottom, mPaint);
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getDataSetCount() == 0) return null;
        RectF r = mViewPortHandler.getContentRect();
        if (x < r.left || x > r.right) return null;
        float slot = slotWidth();
        int xIndex = (int) ((x - r.left) / slot);
        int set = (int) (((x - r.left) - xIndex * slot) / (slot / mData.getDataSetCount()));
        return new Highlight(xIndex, Math.min(set, mData.getDataSetCount() - 1));
    }
}
