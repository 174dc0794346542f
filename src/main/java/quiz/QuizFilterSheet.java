/*
 * Shows a bottom sheet that lists the quiz resource types from the "quiz_type" argument in a
 * RecyclerView and highlights the row whose name matches the "selected_filter" argument. The list
 * fragment comes in through the constructor or, after re-creation, from the target fragment in
 * onCreate, and is passed to the adapter as its listener. Arguments must be set before the view is
 * created, because the type list is read lazily only once.
 */
package quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.listeners.MultiClickListener;
import androidx.core.content.ContextCompat;
import app.ui.lists.ContactClickListener;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garritia.selmetro.app.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import callbacks.StateListener;
import quiz.observer.QuizListFragment;
import quiz2.QuizRepository.QuizResourceType;

public final class QuizFilterSheet extends BottomSheetDialogFragment {
    /**
     * This class is inner, not static, so each bind reads the enclosing sheet's current
     * selectedFilter.
     */
    public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

        public final ArrayList<QuizResourceType> _list;
        public final StateListener listener;

        /**
         * The list must be non-null, because getItemCount calls size on it; onCreateView only
         * builds an adapter when the list exists.
         */
        public FilterAdapter(ArrayList<QuizResourceType> list, QuizListFragment _callbacks) {
            Intrinsics.checkNotNullParameter(_callbacks, "_callbacks");
            _list = list;
            listener = _callbacks;
        }

        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_quiz_filter_list,
                    parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…rent, false\n            )");
            return new FilterViewHolder(view);
        }

        public void onBindViewHolder(FilterViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            // The position must lie within _list, and a null element throws at the check below
            // instead of failing later in the cast.
            Object item = _list.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "_list[position]");
            QuizResourceType quizType = (QuizResourceType) item;

            final TextView textView = holder.label;
            final QuizFilterSheet sheet = QuizFilterSheet.this;

            // Names are compared rather than objects, so a parcelled copy of the selection still
            // matches; with no selection, only a row whose own name is null would be highlighted.
            textView.setText(quizType.getName());

            // The currently selected filter is highlighted
            textView.setTextColor(Intrinsics.areEqual(sheet.selectedFilter != null ? sheet.selectedFilter.getName() : null, quizType.getName())
                    ? ContextCompat.getColor(textView.getContext(), com.ralronia.aegis.R.color.colorPrimary)
                    : ContextCompat.getColor(textView.getContext(), R.color.black));

            // Each bind sets a fresh listener that replaces the old one, so a recycled row never
            // keeps a previous row's type.
            textView.setOnClickListener(new ContactClickListener(sheet, quizType, this, 1));
        }


        public int getItemCount() {
            return _list.size();
        }

        public final class FilterViewHolder extends RecyclerView.ViewHolder {

            public static final int VIEW_TYPE = 0;
            public TextView label;

            public FilterViewHolder(View view) {
                super(view);
                // The row layout must contain a view with id filter, or the check below throws
                // when the holder is created.
                View findViewById = view.findViewById(R.id.filter);
                Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.filter)");
                label = (TextView) findViewById;
            }
        }
    }

    public static final int INITIAL_INDEX = 0;
    public QuizListFragment callbacks;
    public QuizResourceType selectedFilter;
    /**
     * Kotlin's lazy caches its first result, null included, so arguments set after the first read
     * are never seen.
     */
    public final Lazy quizTypes$delegate;

    public QuizFilterSheet(QuizListFragment callbacks) {
        super();
        new LinkedHashMap();
        this.callbacks = callbacks;
        quizTypes$delegate = LazyKt.lazy(new Function0<ArrayList<QuizResourceType>>() {
            public ArrayList<QuizResourceType> invoke() {
                Bundle argument = getArguments();
                return argument != null ? argument.getParcelableArrayList("quiz_type") : null;
            }
        });
    }

    /**
     * The system re-creates the sheet with this constructor; onCreate then takes the list
     * fragment back from the target that the showing code set.
     */
    public QuizFilterSheet() {
        this(null);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only the no-argument constructor leaves callbacks null; the target must then be a
        // QuizListFragment, or the cast or the next line throws.
        if (callbacks == null) {
            callbacks = (QuizListFragment) getTargetFragment();
            // Points the fragment back at this new instance so that it refers to the live sheet
            // after re-creation.
            callbacks.bottomSheet = this;
        }
    }

    public int getTheme() {
        return R.style.AppTheme_BottomSheet_Round;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.quiz_filter_bottom_sheet, viewGroup, false);

        Bundle argument = getArguments();
        // A missing argument leaves selectedFilter null, which in the usual case highlights no
        // row.
        selectedFilter = argument != null ? (QuizResourceType) argument.getParcelable("selected_filter") : null;

        ArrayList<QuizResourceType> quizTypes = (ArrayList) quizTypes$delegate.getValue();
        // Without a type list, the RecyclerView gets no adapter and shows nothing.
        if (quizTypes != null) {
            View findViewById = view.findViewById(R.id.recyclerView);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.recyclerView)");
            RecyclerView recyclerView = (RecyclerView) findViewById;
            // callbacks must be non-null here, because the adapter constructor rejects null.
            recyclerView.setAdapter(new FilterAdapter(quizTypes, callbacks));
        }
        ((Button) view.findViewById(R.id.clearFilter)).setOnClickListener(new MultiClickListener(10, this));
        // Back presses and touches outside the sheet may dismiss it.
        setCancelable(true);
        return view;
    }
}
