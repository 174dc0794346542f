/*
 * Lists quiz sections from a fixed array and binds each row to both its own section and the
 * currently selected one. The fragment that creates the adapter is kept as a ConfigListener
 * callback. Each row's click listener receives the row holder and this adapter.
 */
package app.quiz.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import androidx.databinding.DataBindingUtil;
import app.databinding.PairBinding;
import app.adapters2.ClickAction;
import app.list.ItemAdapter;
import callbacks.ConfigListener;
import quiz.observer.QuizSectionFragment;
import quiz2.QuizRepository;

public final class QuizSectionAdapter extends ItemAdapter {
    public final ConfigListener callback;
    public final QuizRepository.QuizSection[] sections;
    /**
     * Rows bound earlier keep the old selection until RecyclerView rebinds them, so changing this
     * field alone does not refresh visible rows.
     */
    public QuizRepository.QuizSection selectedSection;

    public QuizSectionAdapter(QuizRepository.QuizSection[] quizSectionArr, QuizRepository.QuizSection quizSection, QuizSectionFragment quizSectionFragment) {
        this.sections = quizSectionArr;
        this.selectedSection = quizSection;
        this.callback = quizSectionFragment;
    }

    @Override
    public final int getItemCount() {
        // The count is the array length, so the number of rows never changes after construction.
        return sections.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        QuizSectionViewHolder quizSectionViewHolder = (QuizSectionViewHolder) viewHolder;
        quizSectionViewHolder.binding.setFirstItem(sections[i]);
        // Each row gets the same selected section as its second item, next to its own section.
        quizSectionViewHolder.binding.setSecondItem(selectedSection);
        quizSectionViewHolder.binding.executePendingBindings();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses item_quiz_section whatever the view type; attachToRoot is false because
        // RecyclerView adds the view itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_quiz_section, viewGroup, false);
        return new QuizSectionViewHolder((PairBinding) binding);
    }

    public final class QuizSectionViewHolder extends ItemAdapter.ItemViewHolder {
        public static final int ITEM_TYPE = 0;
        public final PairBinding binding;

        public QuizSectionViewHolder(PairBinding pairBinding) {
            super(pairBinding.getRoot());
            this.binding = pairBinding;
            pairBinding.getRoot().setOnClickListener(new ClickAction(4, this, QuizSectionAdapter.this));
        }
    }
}
