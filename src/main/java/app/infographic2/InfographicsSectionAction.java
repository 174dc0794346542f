/*
 * Starts a load for an InfographicListFragment's section when invoked; an instance is handed to
 * each new InfographicAdapter as its callback. It asks the fragment's SectionPagingViewModel to
 * load with the current section title and shows the progress bar. It does nothing while the buffer
 * is already loading or when the view model is null.
 */
package app.infographic2;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Lambda;

import app.sections.SectionPagingViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class InfographicsSectionAction extends Lambda implements Function0
{
    public final InfographicListFragment owner;
    
    public InfographicsSectionAction(final InfographicListFragment owner) {
        super(0);
        this.owner = owner;
    }
    
    @Override
    public final Object invoke() {
        final InfographicListFragment owner = this.owner;
        final int default_TYPE = InfographicListFragment.DEFAULT_TYPE;
        final SectionPagingViewModel sectionPagingViewModel = owner.getViewModel();
        if (sectionPagingViewModel != null) {
            // Skipping while a load is running prevents overlapping requests from repeated
            // invocations.
            if (!sectionPagingViewModel.buffer.loading) {
                final Bundle bundle = new Bundle();
                // Unlike SectionNameObserver, no clear_data flag is put in this bundle.
                bundle.putString("SectionName", sectionPagingViewModel.sectionTitle.getValue());
                sectionPagingViewModel.loadData(bundle);
                final View progressBar = owner.progressBar;
                if (progressBar != null) {
                    // The bar shows only when a load was actually started.
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            final Unit instance = Unit.INSTANCE;
        }
        // Unit is returned on every path, whether or not a load was started.
        return Unit.INSTANCE;
    }
}
