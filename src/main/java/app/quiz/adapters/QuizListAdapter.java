/*
 * Shows a paged list of quizzes, with each row bound through data binding to one quiz. The paging
 * base class holds the item list and the end-of-list callback, and this class only inflates rows
 * and binds quizzes to them. Each row holder attaches its click listeners once, when it is
 * created, and hands them both the holder and the adapter.
 */
package app.quiz.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import androidx.databinding.DataBindingUtil;
import app.databinding.ButtonTextBinding;
import app.complaint.ClickRouterListener;
import discussion.DiscussionClickListener;
import app.list.ItemAdapter;
import app.paging2.PagingAdapter;
import callbacks.StatusListener;
import quiz2.QuizRepository;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class QuizListAdapter extends PagingAdapter {
    /**
     * Status listener supplied at construction; it is public, so any code holding the adapter can
     * reach it.
     */
    public StatusListener quizSelector;

    public QuizListAdapter(ArrayList arrayList, StatusListener statusListener, Function0 onReachingEnd) {
        super(arrayList, onReachingEnd);
        quizSelector = statusListener;
    }

    @Override
    public final void bindItem(ItemAdapter.ItemViewHolder itemViewHolder, Object obj, int i) {
        QuizListViewHolder quizListViewHolder = (QuizListViewHolder) itemViewHolder;
        QuizRepository.Quiz quiz = (QuizRepository.Quiz) obj;
        quizListViewHolder.binding.setItem(quiz);
        // Applies the new quiz to the views at once instead of on the next frame, so a recycled
        // row does not keep showing its previous quiz.
        quizListViewHolder.binding.executePendingBindings();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored and every row uses the same layout; the binding must be a
        // ButtonTextBinding or the cast throws.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_quiz_list, viewGroup, false);
        return new QuizListViewHolder((ButtonTextBinding) binding);
    }

    public final class QuizListViewHolder extends ItemAdapter.ItemViewHolder {
        public static final int ITEM_TYPE = 0;
        public final ButtonTextBinding binding;

        public QuizListViewHolder(ButtonTextBinding buttonTextBinding) {
            super(buttonTextBinding.getRoot());
            this.binding = buttonTextBinding;
            buttonTextBinding.actionButton.setOnClickListener(new ClickRouterListener(4, this, QuizListAdapter.this));
            buttonTextBinding.footerView.setOnClickListener(new DiscussionClickListener(3, this, QuizListAdapter.this));
        }
    }
}
