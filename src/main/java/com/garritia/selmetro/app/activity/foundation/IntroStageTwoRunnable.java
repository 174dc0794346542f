/*
 * Plays the mains intro sequence. The date and mains cards slide in, the notepad and upload cards
 * pop up, and a tilde countdown runs on the mains text. A bar chart is then filled and animated as
 * the performance card appears, and three topper cards slide in one after another. Every step is
 * timed from the call to run() as a multiple of the screen's short and long durations, either as
 * an animation start offset or as a Handler post delay, so the order holds only while those
 * multiples keep increasing. The performance card chains a second scale from its first animation's
 * end listener.
 */
package com.garritia.selmetro.app.activity.foundation;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.garritia.selmetro.app.R;

import java.util.ArrayList;

import app.auth.AnimationUtils2;
import app.auth.TildeCountdownTimer;
import app.auth.TildeTimerStarter;
import chart.BarValueFormatter;

public final class IntroStageTwoRunnable implements Runnable {

    public final IntroScreen.MainsFragment screen;

    public IntroStageTwoRunnable(IntroScreen.MainsFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.dateCard.setVisibility(View.VISIBLE);
        screen.mainsCard.setVisibility(View.VISIBLE);

        // The date card's offset is minus its left plus its width. For example, left 24 and width
        // 312 give -336, placing it beyond the parent's left edge.
        AnimationUtils2.translateIn(screen.dateCard,
                screen.animDurationShort, IntroScreen.bounceInterpolator,
                0, -(screen.dateCard.getLeft() + screen.dateCard.getWidth()),
                0, 0);

        // The mains card mirrors the date card with right plus width. Its timing value of short
        // lets it follow the date card's short slide.
        AnimationUtils2.translateIn(screen.mainsCard,
                screen.animDurationLong, IntroScreen.chartHelper,
                screen.animDurationShort, screen.mainsCard.getRight() + screen.mainsCard.getWidth(),
                0, 0);

        // The notepad grows from scale 0 at long+short, once the mains card's long slide that
        // began at short has ended.
        screen.notepadCard.startAnimation(AnimationUtils2.scaleIn(screen.notepadCard,
                screen.animDurationLong, IntroScreen.bounceInterpolator,
                screen.animDurationLong + screen.animDurationShort,
                0.0f, 1.0f, true));

        // The countdown lasts four long durations, which is 2000 ms with long 500.
        TildeCountdownTimer timer = new TildeCountdownTimer(
                screen.animDurationLong * 4,
                25,
                screen.mainsText);
        // Posting at short+2·long starts the countdown one long duration after the notepad begins
        // to grow: 1200 ms with short 200 and long 500.
        new Handler().postDelayed(new TildeTimerStarter(timer),
                screen.animDurationShort +
                        2 * screen.animDurationLong);

        // The upload card starts at short+4·long, which is 2200 ms with the values above. That is
        // midway through the countdown, which ends at short+6·long.
        screen.uploadCard.startAnimation(AnimationUtils2.scaleIn(screen.uploadCard,
                screen.animDurationLong, IntroScreen.bounceInterpolator,
                screen.animDurationShort +
                        4 * screen.animDurationLong,
                0.0f, 1.0f, true));

        // The chart is filled at short+6·long, the same start offset as performanceCard's
        // scale-in, so the bars animate while the card appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BarChart barChart = screen.barChart;
                // animateY runs for five long durations, 2500 ms with long 500.
                int duration = screen.animDurationLong * 5;

                // Three empty labels give the x axis one slot per bar without showing any text.
                ArrayList<String> xVals = new ArrayList<>();
                xVals.add("");
                xVals.add("");
                xVals.add("");

                ArrayList<BarEntry> entries = new ArrayList<>();
                // BarEntry takes the value and then the x index, so the bars show 97, 90 and 140
                // in slots 0, 1 and 2.
                entries.add(new BarEntry(97, 0));
                entries.add(new BarEntry(90, 1));
                entries.add(new BarEntry(140, 2));

                try {
                    // A chart with no data, or with no data sets, gets full styling and a new data
                    // set. Otherwise only the first set's values and the labels are swapped, so
                    // the existing styling is kept and the cast assumes that set is a BarDataSet.
                    if (barChart.getData() == null
                            || barChart.getData().getDataSetCount() <= 0) {
                        final int[] MY_COLORS = {
                                screen.getResources().getColor(R.color.intro_screen_mains),
                                screen.getResources().getColor(R.color.colorDivider),
                                screen.getResources().getColor(R.color.sample_question_amber),
                        };
                        BarDataSet barDataSet = new BarDataSet(entries, "Scores of other students");
                        barDataSet.setValueFormatter(new BarValueFormatter(0));
                        barDataSet.setBarSpacePercent(58f);
                        barDataSet.setDrawValues(false);

                        // The three colours are applied to the three entries in order, one per
                        // bar.
                        barDataSet.setColors(MY_COLORS);
                        ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
                        barDataSets.add(barDataSet);
                        BarData data = new BarData(xVals, barDataSets);
                        data.setValueTextSize(15f);
                        barChart.getAxisLeft().setDrawGridLines(false);
                        barChart.getXAxis().setDrawGridLines(false);
                        barChart.getAxisLeft().setDrawAxisLine(false);
                        barChart.getAxisRight().setDrawAxisLine(false);
                        barChart.getAxisRight().setDrawLabels(false);
                        barChart.getXAxis().setLabelsToSkip(0);
                        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

                        barChart.getAxisLeft().setAxisMinValue(0);
                        barChart.getAxisLeft().setAxisMinValue(0);
                        barChart.getXAxis().setTextSize(15);
                        barChart.getXAxis().setTextColor(screen.getResources().getColor(R.color.sample_question_black));
                        barChart.getLegend().setEnabled(false);
                        barChart.setExtraBottomOffset(2f);

                        barChart.setData(data);
                        barChart.setDescription("");

                        barChart.zoom(1f, 10f, 0f, 0f);
                        barChart.setDoubleTapToZoomEnabled(false);
                        barChart.setPinchZoom(false);
                        barChart.setScaleEnabled(false);
                        barChart.fitScreen();
                        barChart.animateY(duration);
                    } else {
                        ((BarDataSet) barChart.getData()
                                .getDataSetByIndex(0))
                                .setYVals(entries);
                        barChart.getData().setXVals(xVals);
                        barChart.getData().notifyDataChanged();
                        barChart.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Any failure while building or updating the chart is printed and swallowed,
                    // so the rest of the intro still plays.
                    e.printStackTrace();
                }
            }
        }, screen.animDurationShort + screen.animDurationLong * 6);                                         //Delay to expand performanceCard

        Animation performanceCardAppear = AnimationUtils2.scaleIn(screen.performanceCard,
                screen.animDurationLong, IntroScreen.bounceInterpolator,
                screen.animDurationShort + 6 * screen.animDurationLong,
                0.0f, 1.0f, true);
        // When the first scale-in ends, a second scale starts after 3·short+long and takes the
        // card from 1.0 to 0.9 with an overshoot interpolator.
        performanceCardAppear.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                screen.performanceCard.startAnimation(AnimationUtils2.scaleIn(screen.performanceCard,
                        screen.animDurationLong, new OvershootInterpolator(),
                        3 * screen.animDurationShort +
                                screen.animDurationLong,
                        1.0f, 0.9f, false));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        screen.performanceCard.startAnimation(performanceCardAppear);

        // The topper cards start at short, 2·short and 3·short past 7·long, and each lasts short,
        // so they arrive one after another. topper1 gets only a vertical value, its bottom plus
        // twice its height, while the other two get horizontal ones.
        AnimationUtils2.translateIn(screen.topper1Card,
                screen.animDurationShort, IntroScreen.chartHelper,
                screen.animDurationShort +
                        7 * screen.animDurationLong,
                0,
                0,
                screen.topper1Card.getBottom() + 2 * screen.topper1Card.getHeight());

        AnimationUtils2.translateIn(screen.topper2Card,
                screen.animDurationShort, IntroScreen.chartHelper,
                2 * screen.animDurationShort +
                        7 * screen.animDurationLong,
                screen.topper2Card.getLeft() - screen.topper2Card.getWidth(),
                0, 0);

        AnimationUtils2.translateIn(screen.topper3Card,
                screen.animDurationShort, IntroScreen.chartHelper,
                3 * screen.animDurationShort +
                        7 * screen.animDurationLong,
                screen.topper3Card.getRight() + screen.topper3Card.getWidth(),
                0, 0);

    }
}
