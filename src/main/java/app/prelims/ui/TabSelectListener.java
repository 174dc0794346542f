/*
 * Keeps the bookmark fragment's cursor in step with tab taps. The selected tab's index becomes
 * currentPosition, and the child fragment redraws that question.
 */
package app.prelims.ui;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectListener implements TabLayout.OnTabSelectedListener
{
    public final BookmarkFragment fragment;

    public TabSelectListener(BookmarkFragment fragment) {  this.fragment = fragment; }

    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        fragment.currentPosition = tab.getPosition();

        // On the last question after paging was triggered, a previous full page of 30 means more
        // may arrive, so the spinner is shown.
        if(fragment.currentPosition >= fragment.questions.size() - 1 && fragment.reachedEnd) {
            if(fragment.loadedCount >= 30)
                fragment.questionFragment.progressBar.setVisibility(View.VISIBLE);
        }

        fragment.questionFragment.showQuestion();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab)  {   }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {   }
}
