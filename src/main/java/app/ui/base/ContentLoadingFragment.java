/*
 * Loading wrapper that places a subclass content layout inside a shared loading layout and
 * switches between a progress bar, the content and a retry error view. onViewCreated builds the
 * views and calls startLoading, which shows the progress bar and posts loadData. The subclass must
 * later call showContent with the result. The retry button restarts the same cycle.
 */
package app.ui.base;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.garritia.selmetro.app.R;

import app.constants.flags.NonAvailabilityView;

public abstract class ContentLoadingFragment extends BaseFragment {
    /**
     * Set by showContent after either outcome and cleared when loading starts again.
     */
    public boolean isContentShown = false;
    public FrameLayout contentContainer;
    public ProgressBar progressBar;
    public NonAvailabilityView errorView;

    @Override
    public void onViewCreated(View view) {
        progressBar = view.findViewById(R.id.progress_bar);
        contentContainer = view.findViewById(com.ralronia.aegis.R.id.layout);
        // Inflated with no parent, then added to the container by hand.
        View contentLayout = layoutInflater.inflate(getContentLayoutResId(), null);
        contentContainer.addView(contentLayout);
        errorView = new NonAvailabilityView(view, getContext());
        errorView.setRootVisibility(View.GONE);
        errorView.setImageResource(R.drawable.cloud_new);
        errorView.setButton(getContext().getString(R.string.retry), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoading();
            }
        });
        errorView.setMessage(getContext().getString(R.string.no_internet));
        startLoading();
    }

    public abstract int getContentLayoutResId();

    public void startLoading() {
        isContentShown = false;
        contentContainer.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        errorView.setRootVisibility(View.GONE);

        // Posting with zero delay runs loadData on a later turn of the looper, after the current
        // view setup has finished, including subclass code after super.onViewCreated.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 0);
    }

    public abstract void loadData();

    // success: true shows the content, false shows the error view
    public final void showContent(boolean success) {
        isContentShown = true;
        progressBar.setVisibility(View.GONE);
        // The error view and the content are always toggled opposite each other; on failure the
        // content stays laid out but INVISIBLE.
        errorView.setRootVisibility(!success ? View.VISIBLE : View.GONE);
        contentContainer.setVisibility(!success ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.loading_fragment;
    }

}
