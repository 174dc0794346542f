/*
 * Keeps a three-page result pager in step with the selected page: it stores the index in the
 * static IndividualQuestionActivity.titleSource, then resets that page's filter on the shared
 * ResultPagerAdapter to "total" and has the adapter rebuild the list for that page.
 */
package app.prelims.result;

import androidx.viewpager.widget.ViewPager;

import com.garritia.selmetro.app.activity.prelims.IndividualQuestionActivity;

public final class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    public final ResultPagerAdapter fragment;

    public MainPageChangeListener(ResultPagerAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        IndividualQuestionActivity.titleSource = position;
        // Pages 0 and 2 are skipped while their totals or resultListener are still null; page 1
        // refreshes without any check.
        if (position == 0 && this.fragment.allTotal != null && this.fragment.resultListener != null) {
            this.fragment.summaryFilter = "total";
            ResultPagerAdapter.updateSummaryList(this.fragment);

        } else if (position == 1) {
            this.fragment.difficultyFilter = "total";
            this.fragment.refreshList();

        } else if (position == 2 && this.fragment.sectionTotals != null && this.fragment.sectionTotals.get(this.fragment.sectionIndex) != null && this.fragment.resultListener != null) {
            this.fragment.sectionFilter = "total";
            ResultPagerAdapter.updateSectionList(this.fragment);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
