/*
 * Reacts to each load response of a SectionPagingViewModel for an InfographicListFragment. A
 * successful response with buffered items either creates the fragment's InfographicAdapter and
 * attaches it to the RecyclerView, or refreshes the existing adapter's item list. An empty buffer
 * shows a not-found message instead. Every other path ends by hiding the progress bar and passing
 * the response's success flag and message to the fragment's status.
 */
package app.infographic2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.api.ApiResponse;
import app.base.BaseFragment;
import app.infographic.InfographicAdapter;
import app.paging2.PagedViewModel;
import app.paging2.PagingAdapter;
import app.sections.SectionPagingViewModel;

import com.garritia.selmetro.app.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import androidx.lifecycle.Observer;

public final class InfographicsObserver implements Observer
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
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(viewModel, "$vm");
        // With a null response these stay at not successful and an empty message.
        boolean success = false;
        String message;
        if (apiResponse != null) {
            success = apiResponse.success;
            message = apiResponse.message;
            if (success) {
                // An empty buffer returns early, so the progress bar is not hidden on this path,
                // and the status is shown as not successful.
                if (viewModel.buffer.items.size() < 1) {
                    final String string = owner.getString(R.string.msg_no_infographics_found);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.msg_no_infographics_found)");
                    owner.showStatus(false, string);
                    return;
                }
                final ArrayList items = viewModel.buffer.items;
                final InfographicAdapter adapter = owner.getAdapter();
                // The adapter is built only once, with an InfographicsSectionAction for the same
                // fragment as its callback. It is stored on the fragment before being attached, so
                // later responses take the update branch.
                if (adapter == null) {
                    final Picasso picasso = owner.viewModelHolder;
                    // The image loader must be set on the fragment before the first successful
                    // response with items, or this throws.
                    if (picasso == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("picasso");
                        throw null;
                    }
                    final InfographicAdapter adapter2 = new InfographicAdapter(owner, picasso, items, new InfographicsSectionAction(owner));
                    owner.setAdapter(adapter2);
                    final RecyclerView recyclerView = owner._recyclerView;
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_recyclerView");
                        throw null;
                    }
                    recyclerView.setAdapter(adapter2);
                } else {
                    Intrinsics.checkNotNullParameter(items, "list");
                    // The adapter is given the buffer's own list, and it is marked LOADED only
                    // after the refresh.
                    adapter.items = items;
                    adapter.notifyDataSetChanged();
                    adapter.loadState = PagingAdapter.LoadState.LOADED;
                }
            }
        } else {
            message = "";
        }
        // Reached on a successful load with items, on a failure, and on a null
        // response.
        final View progressBar = owner.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        owner.showStatus(success, message);
    }
}
