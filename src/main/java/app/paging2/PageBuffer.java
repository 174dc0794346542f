/*
 * Collects loaded items page by page and tracks the next page index and whether the source has run
 * out.
 */
package app.paging2;

import java.util.ArrayList;

public final class PageBuffer<DataClass> {
    public boolean endReached;
    // true from loadData until the page's request has returned
    public volatile boolean loading;
    public int pageIndex;
    public final ArrayList<DataClass> items = new ArrayList<>();

    public final void appendPage(DataClass[] page) {
        for (DataClass item : page) {
            this.items.add(item);
        }
        // An empty page marks the end, and only a non-empty page advances the index: appending [a,
        // b] at index 0 gives index 1, while [] keeps it.
        this.endReached = page.length == 0;
        if (!this.endReached) {
            this.pageIndex++;
        }
    }

    public final void copyFrom(PageBuffer<DataClass> pageBuffer) {
        this.items.clear();
        this.items.addAll(pageBuffer.items);
        this.pageIndex = pageBuffer.pageIndex;
        this.endReached = pageBuffer.endReached;
    }
}
