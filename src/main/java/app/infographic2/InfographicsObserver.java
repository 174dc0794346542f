package app.infographic2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.compose.m_2;

import app.api.ApiResponse;
import app.base.BaseFragment;
import app.infographic.InfographicAdapter;
import app.paging2.PagedViewModel;
import app.paging2.PagingAdapter;
import app.sections.SectionPagingViewModel;

import com.garritia.selmetro.app.R;

import executor.v_2;

import java.util.ArrayList;

import p4.p_2;

/**
 * Handles infographic load responses. The first successful load creates and attaches the adapter,
 * and later ones refresh it.
 */
public final class InfographicsObserver implements p_2
{
    public final InfographicListFragment owner;
    public final SectionPagingViewModel viewModel;
    
    public InfographicsObserver(final InfographicListFragment owner, final SectionPagingViewModel viewModel) {
        super();
        this.owner = owner;
        this.viewModel = viewModel;
    }
    
    @Override
    public final void onChanged(final Object o) {
        final InfographicListFragment owner = this.owner;
        final PagedViewModel viewModel = this.viewModel;
        final ApiResponse apiResponse = (ApiResponse)o;
        final int default_TYPE = InfographicListFragment.DEFAULT_TYPE;
        m_2.f(owner, "this$0");
        m_2.f(viewModel, "$vm");
        boolean success = false;
        String message;
        if (apiResponse != null) {
            success = apiResponse.success;
            message = apiResponse.message;
            if (success) {
                // A successful load with an empty buffer shows the not-found message as a failure
                // and returns early, skipping the progress bar and status handling below.
                if (viewModel.buffer.items.size() < 1) {
                    final String string = owner.getString(R.string.msg_no_infographics_found);
                    m_2.e(string, "getString(R.string.msg_no_infographics_found)");
                    BaseFragment.showStatus(owner, false, string, 8);
                    return;
                }
                final ArrayList items = viewModel.buffer.items;
                final InfographicAdapter adapter = owner.adapter;
                // The adapter holds the buffer's own list, so a refresh reassigns that list rather
                // than copying items.
                if (adapter == null) {
                    final v_2 picasso = owner.picasso;
                    if (picasso == null) {
                        m_2.l("picasso");
                        throw null;
                    }
                    final InfographicAdapter adapter2 = owner.adapter = new InfographicAdapter(owner, picasso, items, new InfographicsSectionAction(owner));
                    final RecyclerView recyclerView = owner._recyclerView;
                    if (recyclerView == null) {
                        m_2.l("_recyclerView");
                        throw null;
                    }
                    recyclerView.setAdapter(adapter2);
                } else {
                    m_2.f(items, "list");
                    adapter.items = items;
                    adapter.notifyDataSetChanged();
                    // LOADED is set after the refresh so the adapter can ask for more again.
                    adapter.loadState = PagingAdapter.LoadState.LOADED;
                }
            }
        } else {
            message = "";
        }
        // 8 is View.GONE. Reached on a successful load with items, on a failure, and on a null
        // response.
        final View progressBar = owner.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(8);
        }
        BaseFragment.showStatus(owner, success, message, 12);
    }
}
