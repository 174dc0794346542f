// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart is not served on Maven Central).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A view that draws its data, a description, a legend, and reports taps on values. */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected String mDescription = "Description";
    protected String mNoDataText = "No chart data available.";
    protected float mDescriptionX = Float.NaN;
    protected float mDescriptionY = Float.NaN;
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected OnChartValueSelectedListener mSelectionListener;
    protected boolean mTouchEnabled = true;
    protected boolean mHighlightPerTap = true;
    protected float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    /** Animation phases, 0 to 1: how much of the values is drawn along x and y. */
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) { super(context); }

    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    public Chart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() { return mData; }

    public void notifyDataSetChanged() {
        if (mData != null) mData.notifyDataChanged();
        invalidate();
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public boolean isEmpty() { return mData == null || mData.getYValCount() <= 0; }

    public void setDescription(String desc) { mDescription = desc == null ? "" : desc; }

    public void setDescriptionPosition(float x, float y) {
        mDescriptionX = x;
        mDescriptionY = y;
    }

    public void setNoDataText(String text) { mNoDataText = text; }

    public Legend getLegend() { return mLegend; }

    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }

    public void setHighlightPerTapEnabled(boolean enabled) { mHighlightPerTap = enabled; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    public void setExtraBottomOffset(float offset) { mExtraBottom = offset; }

    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }

    public void animateX(int durationMillis) { animate(durationMillis, true, false); }

    public void animateY(int durationMillis) { animate(durationMillis, false, true); }

    public void animateXY(int durationX, int durationY) {
        animate(durationX, true, false);
        animate(durationY, false, true);
    }

    private void animate(int duration, final boolean x, final boolean y) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                if (x) mPhaseX = (Float) a.getAnimatedValue();
                if (y) mPhaseY = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    protected String formatValue(IDataSet<? extends Entry> set, int setIndex, Entry e) {
        ValueFormatter f = set.getValueFormatter();
        if (f != null) return f.getFormattedValue(e.getVal(), e, setIndex, mViewPortHandler);
        return e.getVal() == (int) e.getVal() ? String.valueOf((int) e.getVal()) : String.format("%.1f", e.getVal());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(dp(12f));
        if (isEmpty()) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        float legendHeight = mLegend.isEnabled() ? dp(mLegend.getTextSize()) + dp(8f) : 0f;
        mViewPortHandler.restrainViewPort(getPaddingLeft() + dp(mExtraLeft) + dp(5f), getPaddingTop() + dp(mExtraTop) + dp(5f),
                getPaddingRight() + dp(mExtraRight) + dp(5f), getPaddingBottom() + dp(mExtraBottom) + dp(5f) + legendHeight,
                getWidth(), getHeight());
        drawData(canvas);
        if (mDescription.length() > 0) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            float x = Float.isNaN(mDescriptionX) ? getWidth() - getPaddingRight() - dp(10f) : mDescriptionX;
            float y = Float.isNaN(mDescriptionY) ? getHeight() - getPaddingBottom() - dp(10f) : mDescriptionY;
            canvas.drawText(mDescription, x, y, mTextPaint);
        }
        if (mLegend.isEnabled()) drawLegend(canvas, getHeight() - getPaddingBottom() - dp(4f));
    }

    /** Draws a colour key and the label of each data set in a row. */
    protected void drawLegend(Canvas canvas, float baseline) {
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        float box = dp(8f), x = getPaddingLeft() + dp(5f);
        float total = 0f;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            String label = mData.getDataSetByIndex(i).getLabel();
            total += box + dp(4f) + mTextPaint.measureText(label == null ? "" : label) + dp(10f);
        }
        if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) x = (getWidth() - total) / 2f;
        else if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) x = getWidth() - getPaddingRight() - total;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            String label = set.getLabel() == null ? "" : set.getLabel();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(0));
            canvas.drawRect(x, baseline - box, x + box, baseline, mPaint);
            x += box + dp(4f);
            canvas.drawText(label, x, baseline, mTextPaint);
            x += mTextPaint.measureText(label) + dp(10f);
        }
    }

    protected abstract void drawData(Canvas canvas);

    /** The highlight under a touch point, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return false;
        if (event.getAction() == MotionEvent.ACTION_UP && mHighlightPerTap) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            if (mSelectionListener != null) {
                Entry e = h == null ? null : mData.getDataSetByIndex(h.getDataSetIndex()).getEntryForXIndex(h.getXIndex());
                if (e == null) mSelectionListener.onNothingSelected();
                else mSelectionListener.onValueSelected(e, h.getDataSetIndex(), h);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() { return super.performClick(); }
}
