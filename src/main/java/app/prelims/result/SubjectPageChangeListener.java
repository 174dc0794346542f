/*
 * Updates the per-section score panel when a page is picked, using the position as an index into
 * parallel section lists on ResultPagerAdapter. It stores the index, rebuilds the section list,
 * sets the static alternateTitle from sections, then writes five counts and queues three arc
 * events on the owner's DecoView.
 */
package app.prelims.result;

import androidx.viewpager.widget.ViewPager;

import com.garritia.selmetro.app.activity.prelims.IndividualQuestionActivity;



import effects.DecoViewEffect;

public final class SubjectPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ResultPagerAdapter.ResultChartHelper owner;

    public SubjectPageChangeListener(ResultPagerAdapter.ResultChartHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {

        // sectionIndex is set before updateSectionList so the rebuild uses the new section.
        this.owner.pager.sectionIndex = position;
        ResultPagerAdapter.updateSectionList(this.owner.pager);
        // sections and each section* list need an entry at this position, or the gets throw
        // IndexOutOfBoundsException.
        IndividualQuestionActivity.alternateTitle = this.owner.pager.sections.get(position);
        this.owner.pager.sectionTotals.size();
        this.owner.pager.sectionAttempted.size();
        this.owner.pager.sectionCorrect.size();
        this.owner.pager.sectionIncorrect.size();
        this.owner.pager.sectionNotAttempted.size();
        this.owner.pager.sectionTotals.get(position).size();
        this.owner.pager.nTotalView.setText("" + this.owner.pager.sectionTotals.get(position).size());
        this.owner.pager.nCorrectView.setText("" + this.owner.pager.sectionCorrect.get(position).size());
        this.owner.pager.nIncorrectView.setText("" + this.owner.pager.sectionIncorrect.get(position).size());
        this.owner.pager.nAttemptedView.setText("" + this.owner.pager.sectionAttempted.get(position).size());
        this.owner.pager.nSkippedView.setText("" + this.owner.pager.sectionNotAttempted.get(position).size());
        // Arc value is size times 360 / 100, so 10 correct gives 36.0; duration is set to 0 on
        // each event.
        DecoViewEffect.DecoViewEffectBuilder correctEvent = new DecoViewEffect.DecoViewEffectBuilder(this.owner.pager.sectionCorrect.get(position).size() * 360f / 100);
        correctEvent.index = this.owner.unattemptedSeriesIndex;
        // Colours cycle through three entries, so section 4 uses index 1, the same as section 1.
        correctEvent.color = this.owner.pager.arcColorsPrimary[position % 3];
        correctEvent.duration = 0L;
        this.owner.decoView.addEvent(correctEvent.build());
        DecoViewEffect.DecoViewEffectBuilder attemptedEvent = new DecoViewEffect.DecoViewEffectBuilder(this.owner.pager.sectionAttempted.get(position).size() * 360f / 100);
        attemptedEvent.index = this.owner.attemptedSeriesIndex;
        attemptedEvent.color = this.owner.pager.arcColorsSecondary[position % 3];
        attemptedEvent.duration = 0L;
        this.owner.decoView.addEvent(attemptedEvent.build());
        DecoViewEffect.DecoViewEffectBuilder totalEvent = new DecoViewEffect.DecoViewEffectBuilder(this.owner.pager.sectionTotals.get(position).size() * 360f / 100);
        totalEvent.index = this.owner.totalSeriesIndex;
        totalEvent.color = this.owner.pager.arcColorsTertiary[position % 3];
        totalEvent.duration = 0L;
        this.owner.decoView.addEvent(totalEvent.build());
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
