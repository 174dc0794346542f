/*
 * Updates the difficulty pager's score panel when a page is picked: positions 0, 1 and 2 select
 * the easy, medium and hard question lists held on ResultPagerAdapter. It stores the position as
 * the adapter's selectedMode, rebuilds the list, sets the static customTitle from keys, then
 * writes five counts and queues three arc events on the owner's DecoView. Colours come from the
 * adapter's three colour arrays at the same position.
 */
package app.prelims.result;

import androidx.viewpager.widget.ViewPager;

import com.garritia.selmetro.app.activity.prelims.IndividualQuestionActivity;



import java.util.ArrayList;

import effects.DecoViewEffect;

public final class ScorePageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Titles indexed by page position; it needs an entry for each page or the get in
     * onPageSelected throws.
     */
    public final ArrayList keys;
    /**
     * Supplies the DecoView and the three series indexes; its pager field is the
     * ResultPagerAdapter whose lists and views are read and written.
     */
    public final ResultPagerAdapter.ResultChartHelper owner;

    public ScorePageChangeListener(ResultPagerAdapter.ResultChartHelper owner, ArrayList keys) {
        this.owner = owner;
        this.keys = keys;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // selectedMode is written before refreshList so the rebuild runs with the new page.
        this.owner.pager.selectedMode = position;
        this.owner.pager.refreshList();
        // keys is a raw list, so the entry is cast; a non-String entry throws ClassCastException.
        IndividualQuestionActivity.customTitle = (String) this.keys.get(position);
        // Positions above 2 stop after the title, so counts and arcs keep the previous page's
        // values.
        if (position == 0) {
            this.owner.pager.totalView.setText("" + this.owner.pager.easyTotal.size());
            this.owner.pager.correctView.setText("" + this.owner.pager.easyCorrect.size());
            this.owner.pager.incorrectView.setText("" + this.owner.pager.easyIncorrect.size());
            this.owner.pager.attemptedView.setText("" + this.owner.pager.easyAttempted.size());
            this.owner.pager.skippedView.setText("" + this.owner.pager.easyNotAttempted.size());
            // Each arc value is the list size times 3.6, so 25 correct gives 90.0 and 100 gives
            // 360.0. The correct count goes to the series at unattemptedSeriesIndex.
            DecoViewEffect.DecoViewEffectBuilder correctEvent = new DecoViewEffect.DecoViewEffectBuilder(this.owner.pager.easyCorrect.size() * 360f / 100);
            correctEvent.index = this.owner.unattemptedSeriesIndex;
            correctEvent.color = this.owner.pager.arcColorsPrimary[position];
            // Duration is set to 0 on each of the three events.
            correctEvent.duration = 0L;
            this.owner.decoView.addEvent(correctEvent.build());
            DecoViewEffect.DecoViewEffectBuilder attemptedEvent = new DecoViewEffect.DecoViewEffectBuilder(this.owner.pager.easyAttempted.size() * 360f / 100);
            attemptedEvent.index = this.owner.attemptedSeriesIndex;
            attemptedEvent.color = this.owner.pager.arcColorsSecondary[position];
            attemptedEvent.duration = 0L;
            this.owner.decoView.addEvent(attemptedEvent.build());
            DecoViewEffect.DecoViewEffectBuilder totalEvent = new DecoViewEffect.DecoViewEffectBuilder(this.owner.pager.easyTotal.size() * 360f / 100);
            totalEvent.index = this.owner.totalSeriesIndex;
            totalEvent.color = this.owner.pager.arcColorsTertiary[position];
            totalEvent.duration = 0L;
            this.owner.decoView.addEvent(totalEvent.build());

        } else if (position == 1) {
            // Same steps as position 0, using the medium lists and the second entry of each colour
            // array.
            this.owner.pager.totalView.setText("" + this.owner.pager.mediumTotal.size());
            this.owner.pager.correctView.setText("" + this.owner.pager.mediumCorrect.size());
            this.owner.pager.incorrectView.setText("" + this.owner.pager.mediumIncorrect.size());
            this.owner.pager.attemptedView.setText("" + this.owner.pager.mediumAttempted.size());
            this.owner.pager.skippedView.setText("" + this.owner.pager.mediumNotAttempted.size());
            DecoViewEffect.DecoViewEffectBuilder correctEvent = new DecoViewEffect.DecoViewEffectBuilder(this.owner.pager.mediumCorrect.size() * 360f / 100);
            correctEvent.index = this.owner.unattemptedSeriesIndex;
            correctEvent.color = this.owner.pager.arcColorsPrimary[position];
            correctEvent.duration = 0L;
            this.owner.decoView.addEvent(correctEvent.build());
            DecoViewEffect.DecoViewEffectBuilder attemptedEvent = new DecoViewEffect.DecoViewEffectBuilder(this.owner.pager.mediumAttempted.size() * 360f / 100);
            attemptedEvent.index = this.owner.attemptedSeriesIndex;
            attemptedEvent.color = this.owner.pager.arcColorsSecondary[position];
            attemptedEvent.duration = 0L;
            this.owner.decoView.addEvent(attemptedEvent.build());
            DecoViewEffect.DecoViewEffectBuilder totalEvent = new DecoViewEffect.DecoViewEffectBuilder(this.owner.pager.mediumTotal.size() * 360f / 100);
            totalEvent.index = this.owner.totalSeriesIndex;
            totalEvent.color = this.owner.pager.arcColorsTertiary[position];
            totalEvent.duration = 0L;
            this.owner.decoView.addEvent(totalEvent.build());

        } else if (position == 2) {
            // Same steps using the hard lists and the third colour, so each colour array needs at
            // least three entries.
            this.owner.pager.totalView.setText("" + this.owner.pager.hardTotal.size());
            this.owner.pager.correctView.setText("" + this.owner.pager.hardCorrect.size());
            this.owner.pager.incorrectView.setText("" + this.owner.pager.hardIncorrect.size());
            this.owner.pager.attemptedView.setText("" + this.owner.pager.hardAttempted.size());
            this.owner.pager.skippedView.setText("" + this.owner.pager.hardNotAttempted.size());
            DecoViewEffect.DecoViewEffectBuilder correctEvent = new DecoViewEffect.DecoViewEffectBuilder(this.owner.pager.hardCorrect.size() * 360f / 100);
            correctEvent.index = this.owner.unattemptedSeriesIndex;
            correctEvent.color = this.owner.pager.arcColorsPrimary[position];
            correctEvent.duration = 0L;
            this.owner.decoView.addEvent(correctEvent.build());
            DecoViewEffect.DecoViewEffectBuilder attemptedEvent = new DecoViewEffect.DecoViewEffectBuilder(this.owner.pager.hardAttempted.size() * 360f / 100);
            attemptedEvent.index = this.owner.attemptedSeriesIndex;
            attemptedEvent.color = this.owner.pager.arcColorsSecondary[position];
            attemptedEvent.duration = 0L;
            this.owner.decoView.addEvent(attemptedEvent.build());
            DecoViewEffect.DecoViewEffectBuilder totalEvent = new DecoViewEffect.DecoViewEffectBuilder(this.owner.pager.hardTotal.size() * 360f / 100);
            totalEvent.index = this.owner.totalSeriesIndex;
            totalEvent.color = this.owner.pager.arcColorsTertiary[position];
            totalEvent.duration = 0L;
            this.owner.decoView.addEvent(totalEvent.build());
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
