/*
 * Reveals five cards on the prelims intro fragment and then fills three ring gauges. Each card is
 * made visible, then handed to AnimationUtils2.translateIn with a timing value that grows by one
 * long duration per card, so the cards arrive in sequence. The three DecoView blocks each add the
 * same two series and schedule one effect on the series whose index addSeries returned. The
 * screen's delayCounter serves here only to carry that index from addSeries to the builder.
 */
package com.garritia.selmetro.app.activity.foundation;

import android.view.View;

import com.garritia.selmetro.app.R;

import app.auth.AnimationUtils2;
import effects.DecoViewEffect;

public final class IntroStageFourRunnable implements Runnable {

    public final IntroScreen.PrelimsFragment screen;

    public IntroStageFourRunnable(IntroScreen.PrelimsFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // The cards are made visible before their slide-ins are set up, because an invisible view
        // is not drawn while it animates.
        screen.dateCard.setVisibility(View.VISIBLE);
        screen.ptCard.setVisibility(View.VISIBLE);
        screen.testPlatform1Card.setVisibility(View.VISIBLE);
        screen.testPlatform2Card.setVisibility(View.VISIBLE);
        screen.performanceCard.setVisibility(View.VISIBLE);

        // The date card's offset is minus its left plus its width. For example, left 40 and width
        // 300 give -340, which is enough to clear the parent's left edge when applied as a
        // horizontal shift.
        AnimationUtils2.translateIn(screen.dateCard,
                screen.animDurationShort, IntroScreen.bounceInterpolator,
                0, -(screen.dateCard.getLeft() + screen.dateCard.getWidth()),
                0, 0);

        AnimationUtils2.translateIn(screen.ptCard,
                screen.animDurationLong, IntroScreen.chartHelper,
                screen.animDurationShort, screen.ptCard.getRight() + screen.ptCard.getWidth(),
                0, 0);

        // For the last four cards the fourth argument runs short, short+long, short+2·long and
        // short+3·long. With short 200 and long 500 that is 200, 700, 1200 and 1700.
        AnimationUtils2.translateIn(screen.testPlatform1Card,
                screen.animDurationLong, IntroScreen.chartHelper,
                screen.animDurationShort + screen.animDurationLong,
                screen.testPlatform2Card.getLeft()
                        - 3 * screen.testPlatform2Card.getWidth(),
                0, 0);

        AnimationUtils2.translateIn(screen.testPlatform2Card,
                screen.animDurationLong, IntroScreen.chartHelper,
                screen.animDurationShort +
                        2 * screen.animDurationLong,
                0,
                0,
                screen.testPlatform2Card.getBottom() + screen.testPlatform2Card.getHeight());

        AnimationUtils2.translateIn(screen.performanceCard,
                screen.animDurationLong, IntroScreen.overshootInterpolator,
                screen.animDurationShort +
                        3 * screen.animDurationLong,
                -(2 * screen.performanceCard.getLeft() + screen.performanceCard.getWidth()),
                0, 0);

        // Every gauge receives both series, and its effect targets the accuracy series through the
        // index that addSeries returned.
        screen.scoreDecoView.addSeries(screen.scoreSeries);

        screen.delayCounter = screen.scoreDecoView.addSeries(screen.accuracySeries);
        DecoViewEffect.DecoViewEffectBuilder scoreEvent = new DecoViewEffect.DecoViewEffectBuilder(48);
        scoreEvent.color = screen.getResources().getColor(R.color.colorAccent);
        scoreEvent.index = screen.delayCounter;
        scoreEvent.duration = 3 * screen.animDurationLong;
        // The gauge effects start at 4·long, after the last card's timing value of short+3·long as
        // long as long exceeds short. The accuracy and topper gauges add two and three short
        // durations, giving 2000, 2400 and 2600 ms with short 200 and long 500.
        scoreEvent.delay = 4 * screen.animDurationLong;
        screen.scoreDecoView.addEvent(new DecoViewEffect(scoreEvent));

        screen.accuracyDecoView.addSeries(screen.scoreSeries);

        screen.delayCounter = screen.accuracyDecoView.addSeries(screen.accuracySeries);
        DecoViewEffect.DecoViewEffectBuilder accuracyEvent = new DecoViewEffect.DecoViewEffectBuilder(60);
        accuracyEvent.color = screen.getResources().getColor(R.color.colorAccent);
        accuracyEvent.index = screen.delayCounter;
        accuracyEvent.duration = 3 * screen.animDurationLong;
        accuracyEvent.delay = 4 * screen.animDurationLong + screen.animDurationShort * 2;
        screen.accuracyDecoView.addEvent(new DecoViewEffect(accuracyEvent));

        screen.topperDecoView.addSeries(screen.scoreSeries);

        screen.delayCounter = screen.topperDecoView.addSeries(screen.accuracySeries);
        DecoViewEffect.DecoViewEffectBuilder topperEvent = new DecoViewEffect.DecoViewEffectBuilder(70);
        topperEvent.color = screen.getResources().getColor(R.color.colorAccent);
        topperEvent.index = screen.delayCounter;
        topperEvent.duration = 3 * screen.animDurationLong;
        topperEvent.delay = 4 * screen.animDurationLong + screen.animDurationShort * 3;
        screen.topperDecoView.addEvent(new DecoViewEffect(topperEvent));
    }
}
