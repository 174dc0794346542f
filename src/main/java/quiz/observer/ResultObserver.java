/*
 * Handles live-data results shaped as Pair(payload, ApiResponse) for two fragment kinds, chosen by
 * the type code. Code 0 builds a quiz section list and embeds a quiz list fragment for the first
 * section. Any other code fills the host fragment's talk channel adapter. Either way it ends by
 * reporting status on the owner, except where the host succeeds with a list.
 */
package quiz.observer;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiResponse;

import app.dashboard.HostFragment;

import app.dashboard.TalkChannelAdapter;

import app.quiz.adapters.QuizSectionAdapter;

import app.quiz.viewmodel.QuizViewModel;

import quiz2.QuizRepository;

import kotlin.jvm.internal.Intrinsics;

import app.base.BaseFragment;

import com.garritia.selmetro.app.R;

import com.squareup.picasso.Picasso;


import java.util.ArrayList;

import androidx.lifecycle.Observer;

import kotlin.Pair;

public final class ResultObserver implements Observer<Object> {
    /**
     * 0 picks the quiz section branch; every other value picks the host fragment branch.
     */
    public final int type;
    public final BaseFragment owner;

    /**
     * The owner must be a QuizSectionFragment when type is 0 and a HostFragment otherwise, or
     * onChanged fails with ClassCastException.
     */
    public ResultObserver(BaseFragment baseFragment, int type) {
        this.type = type;
        this.owner = baseFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // These defaults are what gets reported when the pair or its response is null.
        boolean success = false;
        String message = "";
        switch (this.type) {
            case 0:
                {
                    QuizSectionFragment sectionFragment = (QuizSectionFragment) this.owner;
                    Pair wrapper = (Pair) obj;
                    Intrinsics.checkNotNullParameter(sectionFragment, "this$0");
                    if (wrapper != null) {
                        // The payload is only read when the response is present and successful.
                        ApiResponse apiResponse = (ApiResponse) wrapper.getSecond();
                        if (apiResponse != null) {
                            success = apiResponse.success;
                            message = apiResponse.message;
                            if (success) {
                                QuizRepository.QuizSection[] sections = (QuizRepository.QuizSection[]) wrapper.getFirst();
                                // A successful but null or empty sections array changes nothing on
                                // screen, yet still reports success with the server's message.
                                if (sections != null && sections.length > 0) {
                                    RecyclerView recyclerView = sectionFragment.getRecyclerView();
                                    // Kotlin's uninitialized-lateinit error is raised when the
                                    // view has not been set up yet.
                                    if (recyclerView == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("_recyclerView");
                                        throw null;
                                    }
                                    // The sections array is non-empty here. The adapter starts with
                                    // the first section selected.
                                    QuizRepository.QuizSection firstSection = sections[0];
                                    recyclerView.setAdapter(new QuizSectionAdapter(sections, firstSection, sectionFragment));
                                    QuizListFragment listFragment = new QuizListFragment();
                                    Bundle bundle = new Bundle();
                                    // The list fragment receives the same first section the
                                    // adapter starts on, together with the ordinal of QUIZ_SECTION
                                    // as its caller.
                                    bundle.putParcelable("quiz_section", sections[0]);
                                    bundle.putInt("quiz_caller", QuizViewModel.QuizCaller.QUIZ_SECTION.ordinal());
                                    listFragment.setArguments(bundle);
                                    // Stored on the owner before the transaction, so that the null
                                    // check below reads this new instance.
                                    sectionFragment._quizListFragment = listFragment;
                                    FragmentManager childFragmentManager = sectionFragment.getChildFragmentManager();
                                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                                    QuizListFragment quizListFragment = sectionFragment._quizListFragment;
                                    if (quizListFragment == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("_quizListFragment");
                                        throw null;
                                    }
                                    // The list fragment replaces any fragment in the fragment_quiz_list
                                    // container of the child fragment manager.
                                    transaction.replace(R.id.fragment_quiz_list, quizListFragment);
                                    // commit schedules the replacement rather than running it at
                                    // once, so the child fragment is attached on a later pass.
                                    transaction.commit();
                                }
                            }
                        }
                    }
                    sectionFragment.showStatus(success, message);
                    return;
                }
            default:
                {
                    HostFragment hostFragment = (HostFragment) this.owner;
                    Pair wrapper = (Pair) obj;
                    Intrinsics.checkNotNullParameter(hostFragment, "this$0");
                    if (wrapper != null) {
                        ApiResponse apiResponse = (ApiResponse) wrapper.getSecond();
                        if (apiResponse != null) {
                            success = apiResponse.success;
                            message = apiResponse.message;
                            if (success) {
                                // The host expects an ArrayList as payload; any other type throws
                                // ClassCastException.
                                ArrayList arrayList = (ArrayList) wrapper.getFirst();
                                if (arrayList != null) {
                                    // The owner's Picasso instance is shared with the adapter to
                                    // load images.
                                    Picasso imageLoader = hostFragment.contentHandler;
                                    if (imageLoader == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("picasso");
                                        throw null;
                                    }
                                    hostFragment.setAdapter(new TalkChannelAdapter(hostFragment, arrayList, imageLoader));
                                    // Success with a list reports the fixed text "Success" and
                                    // returns before the general status call below.
                                    hostFragment.showStatus(true, "Success");
                                    return;
                                }
                            }
                        }
                    }
                    // Also reached after a successful response with a null list, which reports
                    // success with the server's message.
                    hostFragment.showStatus(success, message);
                    return;
                }
        }
    }
}
