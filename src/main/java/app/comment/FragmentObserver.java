/*
 * One observer type serves four different fragments, chosen by the kind passed to the constructor.
 * Kind 0 is a DoubtsFragment fed a Pair of Doubts and ApiResponse, 1 a DailyNewsFragment fed a
 * Pair of DailyNews array and ApiResponse, 2 a QuizListFragment fed an ApiResponse, and any other
 * value a SectionalTestListFragment fed an AnalysisFilter. onChanged casts both the stored
 * fragment and the incoming value to the types for that kind, so a mismatched kind fails with a
 * ClassCastException. Each response branch either shows the loaded content or falls back to the
 * fragment's status display with the response's success flag and message.
 */
package app.comment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.analysis.AnalysisFilter;
import app.api.ApiResponse;
import app.api2.DatabaseHelper;
import app.doubts.Doubts;
import app.inject.DailyNewsFragment;
import app.models.DailyNews;
import app.progress.PausableTask;
import app.progress.ProgressState;
import app.sectional.SectionalTestListFragment;

import com.garritia.selmetro.app.R;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

import androidx.lifecycle.Observer;

import quiz.observer.QuizListFragment;

import torlatia.TestAdapter;

public final class FragmentObserver implements Observer {
    public final Fragment fragment;
    /**
     * Selects the branch in onChanged; the fragment passed alongside it must be of the matching
     * type.
     */
    public final int kind;

    public FragmentObserver(final Fragment fragment, final int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
        switch (this.kind) {
            // Although it is written first, this branch catches every kind other than 0, 1 and 2.
            default: {
                final SectionalTestListFragment sectionalTestListFragment = (SectionalTestListFragment)this.fragment;
                final AnalysisFilter analysisFilter = (AnalysisFilter)o;
                final int default_INDEX = SectionalTestListFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(sectionalTestListFragment, "this$0");
                final TestAdapter adapter = sectionalTestListFragment.adapter;
                if (adapter != null) {
                    Intrinsics.checkNotNullExpressionValue(analysisFilter, "it");
                    // Clearing the selection before swapping the filter means no row stays
                    // selected under the new filter. If the fragment has no adapter yet, the
                    // filter change is dropped.
                    adapter.selectedPosition = -1;
                    adapter.filter = analysisFilter;
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            case 2: {
                final QuizListFragment quizListFragment = (QuizListFragment)this.fragment;
                final ApiResponse apiResponse = (ApiResponse)o;
                Intrinsics.checkNotNullParameter(quizListFragment, "this$0");
                // These defaults are what the status shows when the response is null: not
                // successful, with an empty message.
                String message = "";
                boolean success = false;
                if (apiResponse != null) {
                    success = apiResponse.success;
                    message = apiResponse.message;
                    if (success) {
                        // On success the list is rebuilt from the view model's filtered items and
                        // the progress view is left as it is.
                        quizListFragment.showQuizItems(quizListFragment.getViewModel().filteredItems());
                        return;
                    }
                }
                // Reached on a null or unsuccessful response; the progress view is hidden before
                // the status is shown.
                final View emptyView = quizListFragment.getProgressView();
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                quizListFragment.showStatus(success, message);
                return;
            }
            case 1: {
                final DailyNewsFragment dailyNewsFragment = (DailyNewsFragment)this.fragment;
                final Pair pair = (Pair)o;
                final int default_INDEX3 = DailyNewsFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(dailyNewsFragment, "this$0");
                boolean success = false;
                String message = "";
                // Content is shown only when the pair, its response and the news array are all
                // non-null and the response succeeded. A successful response with a null array
                // still ends at showStatus, with success true.
                if (pair != null) {
                    final ApiResponse response = (ApiResponse)pair.getSecond();
                    if (response != null) {
                        success = response.success;
                        message = response.message;
                        if (success) {
                            final DailyNews[] newsItems = (DailyNews[])pair.getFirst();
                            if (newsItems != null) {
                                // The array is kept on the fragment before it is displayed.
                                dailyNewsFragment.newsItems = newsItems;
                                DailyNewsFragment.showNewsOrNotFound(dailyNewsFragment, newsItems);
                                return;
                            }
                        }
                    }
                }
                dailyNewsFragment.showStatus(success, message);
                return;
            }
            case 0: {
                final DoubtsFragment doubtsFragment = (DoubtsFragment)this.fragment;
                final Pair pair = (Pair)o;
                final int default_VALUE = DoubtsFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(doubtsFragment, "this$0");
                boolean success = false;
                String message = "";
                if (pair != null) {
                    final ApiResponse response = (ApiResponse)pair.getSecond();
                    // Unlike the other branches, the response inside the pair is read without a
                    // null check.
                    success = response.success;
                    message = response.message;
                    if (success) {
                        final Doubts doubts = (Doubts)pair.getFirst();
                        if (doubts != null) {
                            final PausableTask pollingController = doubtsFragment.getProgressTask();
                            // Polling is started only from IDLE, so a task in any other state is
                            // not restarted by repeated successful updates. An
                            // IllegalStateException from start is printed and otherwise ignored.
                            if (pollingController.state == ProgressState.ProgressPhase.IDLE) {
                                try {
                                    pollingController.start(60000L);
                                }
                                catch (IllegalStateException ex) {
                                    ex.printStackTrace();
                                }
                            }
                            // An empty doubt list skips every list update but still reaches the
                            // success message below.
                            if (!doubts.getDoubts().isEmpty()) {
                                final RecyclerView recyclerView = doubtsFragment.recyclerView;
                                if (recyclerView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("_recyclerView");
                                    throw null;
                                }
                                final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                                final DoubtsFragment.DoubtsAdapter doubtsAdapter = adapter instanceof DoubtsFragment.DoubtsAdapter ? ((DoubtsFragment.DoubtsAdapter)adapter) : null;
                                Unit updated;
                                // An existing DoubtsAdapter is reused and refilled. updated stays
                                // null when the RecyclerView has no adapter or has one of another
                                // type.
                                if (doubtsAdapter != null) {
                                    final List<Doubts.Doubt> list = doubts.getDoubts();
                                    Intrinsics.checkNotNullParameter(list, "list");
                                    doubtsAdapter.setItems(list);
                                    doubtsAdapter.notifyDataSetChanged();
                                    updated = Unit.INSTANCE;
                                } else {
                                    updated = null;
                                }
                                // No existing adapter to update: create one
                                if (updated == null) {
                                    final RecyclerView recyclerView2 = doubtsFragment.recyclerView;
                                    if (recyclerView2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("_recyclerView");
                                        throw null;
                                    }
                                    final List<Doubts.Doubt> list = doubts.getDoubts();
                                    final boolean booleanValue = doubtsFragment.isTransparent();
                                    final String userName = String.valueOf(DatabaseHelper.getUser().get("name"));
                                    // The new adapter gets the fragment's transparency flag and
                                    // the current user's name. The name goes through
                                    // String.valueOf, so a missing name becomes "null".
                                    recyclerView2.setAdapter(new DoubtsFragment.DoubtsAdapter(list, userName, booleanValue));
                                }
                                final RecyclerView recyclerView3 = doubtsFragment.recyclerView;
                                if (recyclerView3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("_recyclerView");
                                    throw null;
                                }
                                // Scrolls to the newest entry at the last index: with 5 doubts
                                // this is position 4. The list is non-empty here, so the index is
                                // never negative.
                                recyclerView3.scrollToPosition(doubts.getDoubts().size() - 1);
                            }
                            // Shown whenever the response succeeded with non-null doubts, whether
                            // or not the list was empty.
                            doubtsFragment.showError("Success", R.drawable.cloud_image, true, true);
                            return;
                        }
                    }
                }
                // Also reached when the response succeeded but the Doubts object is null; the
                // message is then shown with success true.
                doubtsFragment.showError(message, R.drawable.cloud_image, success, true);
                return;
            }
        }
    }
}
