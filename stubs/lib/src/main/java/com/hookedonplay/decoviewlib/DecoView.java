// Stand-in for DecoView (com.hookedonplay:decoviewlib is not served on Maven Central): the arc chart view.
package com.hookedonplay.decoviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import charts.ChartSeries;
import effects.DecoViewEffect;
import java.util.ArrayList;

/** Draws each added series as an arc, and runs effects that show, hide or move them. */
public class DecoView extends View {
    public ArrayList<ChartSeries> series;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int totalAngle = 360;
    private int rotateAngle = 0;

    public DecoView(Context context) { super(context); }

    public DecoView(Context context, AttributeSet attrs) { super(context, attrs); }

    public DecoView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /** Adds an arc and returns its index, which effects name. */
    public int addSeries(ChartSeries item) {
        if (series == null) series = new ArrayList<>();
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    /** Runs the effect after its delay. */
    public void addEvent(final DecoViewEffect effect) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runEffect(effect);
            }
        }, effect.delay);
    }

    /** The arcs span totalAngle degrees, starting rotateAngle degrees clockwise from the top. */
    public void configureAngles(int totalAngle, int rotateAngle) {
        this.totalAngle = totalAngle;
        this.rotateAngle = rotateAngle;
        invalidate();
    }

    /** Drops pending effects and all arcs. */
    public void deleteAll() {
        handler.removeCallbacksAndMessages(null);
        series = null;
        invalidate();
    }

    private void runEffect(DecoViewEffect effect) {
        if (series == null) return;
        for (int i = 0; i < series.size(); i++) {
            if (effect.index >= 0 && effect.index != i) continue;
            final ChartSeries item = series.get(i);
            if (effect.color != null) item.color = effect.color;
            if (effect.type == DecoViewEffect.EffectEvent.EVENT_SHOW) item.visible = true;
            else if (effect.type == DecoViewEffect.EffectEvent.EVENT_HIDE) item.visible = false;
            else {
                item.visible = true;
                ValueAnimator animator = ValueAnimator.ofFloat(item.position, Math.min(effect.position, item.maxValue));
                animator.setDuration(Math.max(0L, effect.duration));
                if (item.interpolator != null) animator.setInterpolator(item.interpolator);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator a) {
                        item.position = (Float) a.getAnimatedValue();
                        if (item.listeners != null) {
                            for (ChartSeries.SeriesListener l : item.listeners) l.onPositionChanged(item.position);
                            if (a.getAnimatedFraction() >= 1f) {
                                for (ChartSeries.SeriesListener l : item.listeners) l.onAnimationEnd();
                            }
                        }
                        invalidate();
                    }
                });
                animator.start();
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (series == null) return;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (ChartSeries item : series) {
            if (!item.visible || item.maxValue <= 0f) continue;
            float inset = item.lineWidth / 2f;
            RectF oval = new RectF(cx - size / 2f + inset, cy - size / 2f + inset, cx + size / 2f - inset, cy + size / 2f - inset);
            float sweep = totalAngle * Math.max(0f, item.position) / item.maxValue;
            paint.setColor(item.color);
            paint.setStrokeWidth(item.lineWidth);
            canvas.drawArc(oval, 270f + rotateAngle, item.spinClockwise ? sweep : -sweep, false, paint);
        }
    }
}
