package app.prelims.result;

import androidx.viewpager.widget.ViewPager;

import com.garritia.selmetro.app.activity.prelims.IndividualQuestionActivity;

import app.callback.ActionUtils;


import java.util.ArrayList;

import charts.DecoViewEffect;

public final class ScorePageChangeListener implements ViewPager.OnPageChangeListener {

    public final ArrayList keys;
    public final ResultPagerAdapter.ResultChartHelper owner;

    public ScorePageChangeListener(ResultPagerAdapter.ResultChartHelper owner, ArrayList keys) {
        this.owner = owner;
        this.keys = keys;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Pages 0, 1 and 2 show the easy, medium and hard counts. selectedMode is written before
     * refreshList runs, so the refresh sees the new page. keys needs an entry for every page, or
     * get throws IndexOutOfBoundsException.
     */
    @Override
    public final void onPageSelected(int position) {
        this.owner.pager.selectedMode = position;
        this.owner.pager.refreshList();
        IndividualQuestionActivity.customTitle = (String) this.keys.get(position);
        // Pages above 2 update only the mode, list and title. Count texts and arcs keep the
        // previous page's values.
        if (position == 0) {
            // Each count is written through a fresh StringBuilder with an empty prefix.
            this.owner.pager.totalView.setText("" + this.owner.pager.easyTotal.size());
            this.owner.pager.correctView.setText("" + this.owner.pager.easyCorrect.size());
            this.owner.pager.incorrectView.setText("" + this.owner.pager.easyIncorrect.size());
            this.owner.pager.attemptedView.setText("" + this.owner.pager.easyAttempted.size());
            this.owner.pager.skippedView.setText("" + this.owner.pager.easyNotAttempted.size());
            // All three arcs are scaled with the same arguments, 360 and 100. Colors are picked
            // from the arrays by position, so each array needs at least three entries.
            DecoViewEffect.DecoViewEffectBuilder correctEvent = new DecoViewEffect.DecoViewEffectBuilder(ActionUtils.scaleIndex(this.owner.pager.easyCorrect, 360, 100));
            correctEvent.seriesIndex = this.owner.unattemptedSeriesIndex;
            correctEvent.color = this.owner.pager.arcColorsPrimary[position];
            correctEvent.duration = 0L;
            // Series indices and decoView both come from owner, so each effect goes to that
            // owner's chart.
            this.owner.decoView.a(correctEvent.build());
            DecoViewEffect.DecoViewEffectBuilder attemptedEvent = new DecoViewEffect.DecoViewEffectBuilder(ActionUtils.scaleIndex(this.owner.pager.easyAttempted, 360, 100));
            attemptedEvent.seriesIndex = this.owner.attemptedSeriesIndex;
            attemptedEvent.color = this.owner.pager.arcColorsSecondary[position];
            attemptedEvent.duration = 0L;
            this.owner.decoView.a(attemptedEvent.build());
            DecoViewEffect.DecoViewEffectBuilder totalEvent = new DecoViewEffect.DecoViewEffectBuilder(ActionUtils.scaleIndex(this.owner.pager.easyTotal, 360, 100));
            totalEvent.seriesIndex = this.owner.totalSeriesIndex;
            totalEvent.color = this.owner.pager.arcColorsTertiary[position];
            totalEvent.duration = 0L;
            this.owner.decoView.a(totalEvent.build());

        } else if (position == 1) {
            // The medium and hard branches repeat page 0 with their own fields. A change to one
            // branch must be copied to the other two.
            this.owner.pager.totalView.setText("" + this.owner.pager.mediumTotal.size());
            this.owner.pager.correctView.setText("" + this.owner.pager.mediumCorrect.size());
            this.owner.pager.incorrectView.setText("" + this.owner.pager.mediumIncorrect.size());
            this.owner.pager.attemptedView.setText("" + this.owner.pager.mediumAttempted.size());
            this.owner.pager.skippedView.setText("" + this.owner.pager.mediumNotAttempted.size());
            DecoViewEffect.DecoViewEffectBuilder correctEvent = new DecoViewEffect.DecoViewEffectBuilder(ActionUtils.scaleIndex(this.owner.pager.mediumCorrect, 360, 100));
            correctEvent.seriesIndex = this.owner.unattemptedSeriesIndex;
            correctEvent.color = this.owner.pager.arcColorsPrimary[position];
            correctEvent.duration = 0L;
            this.owner.decoView.a(correctEvent.build());
            DecoViewEffect.DecoViewEffectBuilder attemptedEvent = new DecoViewEffect.DecoViewEffectBuilder(ActionUtils.scaleIndex(this.owner.pager.mediumAttempted, 360, 100));
            attemptedEvent.seriesIndex = this.owner.attemptedSeriesIndex;
            attemptedEvent.color = this.owner.pager.arcColorsSecondary[position];
            attemptedEvent.duration = 0L;
            this.owner.decoView.a(attemptedEvent.build());
            DecoViewEffect.DecoViewEffectBuilder totalEvent = new DecoViewEffect.DecoViewEffectBuilder(ActionUtils.scaleIndex(this.owner.pager.mediumTotal, 360, 100));
            totalEvent.seriesIndex = this.owner.totalSeriesIndex;
            totalEvent.color = this.owner.pager.arcColorsTertiary[position];
            totalEvent.duration = 0L;
            this.owner.decoView.a(totalEvent.build());

        } else if (position == 2) {
            this.owner.pager.totalView.setText("" + this.owner.pager.hardTotal.size());
            this.owner.pager.correctView.setText("" + this.owner.pager.hardCorrect.size());
            this.owner.pager.incorrectView.setText("" + this.owner.pager.hardIncorrect.size());
            this.owner.pager.attemptedView.setText("" + this.owner.pager.hardAttempted.size());
            this.owner.pager.skippedView.setText("" + this.owner.pager.hardNotAttempted.size());
            DecoViewEffect.DecoViewEffectBuilder correctEvent = new DecoViewEffect.DecoViewEffectBuilder(ActionUtils.scaleIndex(this.owner.pager.hardCorrect, 360, 100));
            correctEvent.seriesIndex = this.owner.unattemptedSeriesIndex;
            correctEvent.color = this.owner.pager.arcColorsPrimary[position];
            correctEvent.duration = 0L;
            this.owner.decoView.a(correctEvent.build());
            DecoViewEffect.DecoViewEffectBuilder attemptedEvent = new DecoViewEffect.DecoViewEffectBuilder(ActionUtils.scaleIndex(this.owner.pager.hardAttempted, 360, 100));
            attemptedEvent.seriesIndex = this.owner.attemptedSeriesIndex;
            attemptedEvent.color = this.owner.pager.arcColorsSecondary[position];
            attemptedEvent.duration = 0L;
            this.owner.decoView.a(attemptedEvent.build());
            DecoViewEffect.DecoViewEffectBuilder totalEvent = new DecoViewEffect.DecoViewEffectBuilder(ActionUtils.scaleIndex(this.owner.pager.hardTotal, 360, 100));
            totalEvent.seriesIndex = this.owner.totalSeriesIndex;
            totalEvent.color = this.owner.pager.arcColorsTertiary[position];
            totalEvent.duration = 0L;
            this.owner.decoView.a(totalEvent.build());
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
