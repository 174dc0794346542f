package com.garritia.selmetro.app.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garritia.selmetro.app.R;

/**
 * A view pager with a page indicator under it: one bullet a page, or "page / count" text when
 * there are more pages than bullets fit.
 */
public class PagerBullet extends FrameLayout {
    public static final int MAX_BULLETS = 8;

    public ViewPager viewPager;
    public LinearLayout indicatorLayout;
    public LinearLayout bulletLayout;
    public TextView countView;
    public int activeColor = Color.BLUE;
    public int inactiveColor = Color.LTGRAY;

    public PagerBullet(Context context) {
        this(context, null);
    }

    public PagerBullet(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(R.id.viewPagerBullet);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setGravity(Gravity.CENTER);
        bulletLayout = new LinearLayout(context);
        countView = new TextView(context);
        indicatorLayout.addView(bulletLayout);
        indicatorLayout.addView(countView);
        addView(indicatorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        refreshIndicators(adapter);
    }

    public void refreshIndicators(PagerAdapter adapter) {
        bulletLayout.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        boolean bullets = count <= MAX_BULLETS;
        bulletLayout.setVisibility(bullets ? View.VISIBLE : View.GONE);
        countView.setVisibility(bullets ? View.GONE : View.VISIBLE);
        if (bullets) {
            int size = (int) (8 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < count; i++) {
                View bullet = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(size / 2, size / 2, size / 2, size / 2);
                bulletLayout.addView(bullet, params);
            }
        }
        showPosition(viewPager.getCurrentItem());
    }

    public void showPosition(int position) {
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        countView.setText((position + 1) + " / " + count);
        for (int i = 0; i < bulletLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? activeColor : inactiveColor);
            bulletLayout.getChildAt(i).setBackground(dot);
        }
    }
}
