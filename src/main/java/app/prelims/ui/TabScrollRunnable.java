/*
 * Registers a scroll listener on the bookmark fragment's tab strip that requests the next page of
 * questions once the strip is scrolled near its end.
 */
package app.prelims.ui;

import android.view.ViewTreeObserver;

public final class TabScrollRunnable implements Runnable
{
    public final BookmarkFragment fragment;

    public TabScrollRunnable(BookmarkFragment fragment) {   this.fragment = fragment;   }

    @Override
    public void run()
    {
        fragment.tabLayout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener()
        {
            @Override
            public void onScrollChanged()
            {
                try {
                    // pos is the right edge of the visible area, and tab 0's width stands in for
                    // every tab's width. With 100 px tabs and 60 questions, loading triggers when
                    // pos reaches 5500, five tabs before the end.
                    int pos = fragment.tabLayout.getScrollX() + fragment.tabLayout.getWidth();
                    int w = fragment.tabLayout.getTabAt(0).getCustomView().getWidth();

                    // load the next page once the tabs are scrolled close to the end
                    if (pos >= w * (fragment.questions.size() - 5)) {
                        // reachedEnd makes this fire once per page until populateTabs clears it.
                        // The fetch starts at questions.size(), the first index not yet loaded,
                        // and only after a full page of 30.
                        if(!fragment.reachedEnd) {
                            int hh = fragment.tabLayout.getScrollX();
                            fragment.reachedEnd = true;
                            if (fragment.ready && fragment.loadedCount >= 30)
                                fragment.fetchQuestions(fragment.questions.size());
                        }
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
