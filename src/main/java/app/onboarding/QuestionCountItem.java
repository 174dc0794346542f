/*
 * Lazy-list item that draws the question-count dropdown. Its option labels are the titles of the
 * subjects list in list order. Its shown value is the third component of topicLimitState, which
 * holds the title last accepted by ExamSelectHandler. Each composition builds a new
 * ExamSelectHandler from the same six captured values, so a pick is matched back to an entry by
 * title and then either updates topicLimitState or shows a snackbar.
 */
package app.onboarding;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;

import android.content.Context;

import app.ixlalia.ui.DropdownFieldKt;
import app.torrador.IxlaliaSelectTestDto;
import app.dorvedex.IxlaliaViewModel;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.compose.material3.SnackbarHostState;

import androidx.compose.runtime.MutableState;

public final class QuestionCountItem extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public final Context context;

    public final SnackbarHostState snackbarHostState;

    public final MutableState<kotlin.Triple<Integer, Integer, String>> topicLimitState;

    public final kotlinx.coroutines.CoroutineScope scope;

    /**
     * May be null. The label list falls back to empty and the handler ignores picks in that case.
     */
    public final List<IxlaliaSelectTestDto.NumberOfQuestion> subjects;

    public final IxlaliaViewModel viewModel;

    public QuestionCountItem(Context context, SnackbarHostState snackbarHostState, MutableState mutableState, IxlaliaViewModel ixlaliaViewModel, List list, kotlinx.coroutines.CoroutineScope coroutineScope) {
        super(3);
        this.subjects = list;
        this.topicLimitState = mutableState;
        this.viewModel = ixlaliaViewModel;
        this.scope = coroutineScope;
        this.snackbarHostState = snackbarHostState;
        this.context = context;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        invoke((androidx.compose.foundation.lazy.LazyItemScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(androidx.compose.foundation.lazy.LazyItemScope item, Composer composer, int i) {
        List list;
        if ((i & 81) != 16 || !composer.getSkipping()) {
            String title = StringResources_androidKt.stringResource(R.string.no_of_questions, composer, 0);
            List<IxlaliaSelectTestDto.NumberOfQuestion> list2 = this.subjects;
            if (list2 != null) {
                List<IxlaliaSelectTestDto.NumberOfQuestion> list3 = list2;
                // The capacity comes from collectionSizeOrDefault, which uses the size when the
                // list is a Collection and 10 otherwise. One title is copied per entry, so
                // duplicate and null titles stay in the label list.
                ArrayList<String> arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list3, 10));
                Iterator<IxlaliaSelectTestDto.NumberOfQuestion> it = list3.iterator();
                while (it.hasNext()) {
                    arrayList.add(it.next().getTitle());
                }
                list = arrayList;
            } else {
                // With no list, the dropdown gets kotlin.collections.CollectionsKt.emptyList(). ExamSelectHandler receives the same
                // null list and does nothing on a pick.
                list = kotlin.collections.CollectionsKt.emptyList();
            }
            // The shown value is topicLimitState's stored title, not a lookup in the list, so it
            // keeps the last accepted title even if the list changes.
            DropdownFieldKt.DropdownField(null, title, list, this.topicLimitState.getValue().getThird(), new ExamSelectHandler(this.context, this.snackbarHostState, this.topicLimitState, this.viewModel, this.subjects, this.scope), composer, 512, 1);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
