/*
 * Handles a tap on a section row: it takes the section currently bound to that row's binding and
 * passes the section's id, not the adapter position, to the adapter's sectionSelector.
 */
package torlatia;

import android.view.View;

import app.analysis.TorlaTiaData;

public final class SectionClickListener implements View.OnClickListener {
    public final SectionAdapter.SectionViewHolder holder;
    public final SectionAdapter adapter;

    @Override
    public void onClick(View v) {
        SectionAdapter.SectionViewHolder viewHolder = this.holder;
        final SectionAdapter sectionAdapter = this.adapter;
        final TorlaTiaData.Section category = viewHolder.binding.mCategory;
        // mCategory stays null until the row has been bound, so a tap before that does nothing.
        if (category != null)
            sectionAdapter.sectionSelector.onIndexChanged(category.getSectionId());

    }

    public SectionClickListener(final SectionAdapter.SectionViewHolder _holder, final SectionAdapter _adapter) {
        this.holder = _holder;
        this.adapter = _adapter;
    }
}
