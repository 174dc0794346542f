/*
 * Reloads an InfographicListFragment's data from scratch whenever the observed section name
 * changes. Each change shows the fragment's progress indicator and calls loadData with the new
 * name and clear_data set to true. Unlike InfographicsSectionAction, it does not check whether a
 * load is already running.
 */
package app.infographic2;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import app.base.BaseFragment;
import app.sections.SectionPagingViewModel;

import androidx.lifecycle.Observer;

public final class SectionNameObserver implements Observer
{
    public final InfographicListFragment owner;
    public final SectionPagingViewModel viewModel;
    
    public SectionNameObserver(final InfographicListFragment owner, final SectionPagingViewModel viewModel) {
        super();
        this.owner = owner;
        this.viewModel = viewModel;
    }
    
    @Override
    public final void onChanged(final Object o) {
        final BaseFragment baseFragment = this.owner;
        final SectionPagingViewModel sectionPagingViewModel = this.viewModel;
        // The incoming name goes into the bundle as it is, even when it is null.
        final String s = (String)o;
        final int default_TYPE = InfographicListFragment.DEFAULT_TYPE;
        Intrinsics.checkNotNullParameter(baseFragment, "this$0");
        Intrinsics.checkNotNullParameter(sectionPagingViewModel, "$vm");
        baseFragment.showProgress(true);
        final Bundle bundle = new Bundle();
        bundle.putString("SectionName", s);
        bundle.putBoolean("clear_data", true);
        sectionPagingViewModel.loadData(bundle);
    }
}
