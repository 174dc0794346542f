package app.onboarding;

import android.content.Context;

import app.ixlalia.ui.DropdownFieldKt;
import app.torrador.IxlaliaSelectTestDto;
import app.dorvedex.IxlaliaViewModel;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import n0.v4_2;

import s0.l1_2;

/**
 * Item content that draws the question-count dropdown from the titles in subjects and hands each
 * pick to ExamSelectHandler.
 */
public final class QuestionCountItem extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public final Context context;

    public final v4_2 snackbarHostState;

    public final l1_2<nn.o_2<Integer, Integer, String>> topicLimitState;

    public final qq.d0_2 scope;

    public final List<IxlaliaSelectTestDto.NumberOfQuestion> subjects;

    public final IxlaliaViewModel viewModel;

    public QuestionCountItem(Context context, v4_2 snackbarHostState, l1_2 mutableState, IxlaliaViewModel ixlaliaViewModel, List list, qq.d0_2 coroutineScope) {
        super(3);
        this.subjects = list;
        this.topicLimitState = mutableState;
        this.viewModel = ixlaliaViewModel;
        this.scope = coroutineScope;
        this.snackbarHostState = snackbarHostState;
        this.context = context;
    }

    @Override
    public Object Z(Object obj, Object obj2, Object obj3) {
        invoke((f0.d_2) obj, (s0.g_2) obj2, ((Number) obj3).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(f0.d_2 item, s0.g_2 composer, int i) {
        List list;
        if ((i & 81) != 16 || !composer.j()) {
            String title = a1.k_2.K(R.string.no_of_questions, composer);
            List<IxlaliaSelectTestDto.NumberOfQuestion> list2 = this.subjects;
            if (list2 != null) {
                List<IxlaliaSelectTestDto.NumberOfQuestion> list3 = list2;
                // Titles keep the order of subjects. ExamSelectHandler maps a picked title back to
                // its entry by plain equality.
                ArrayList<String> arrayList = new ArrayList<>(on.r_2.f0(list3, 10));
                Iterator<IxlaliaSelectTestDto.NumberOfQuestion> it = list3.iterator();
                while (it.hasNext()) {
                    arrayList.add(it.next().getTitle());
                }
                list = arrayList;
            } else {
                // With no list, the dropdown gets on.z_2.a. ExamSelectHandler receives the same
                // null list and does nothing on a pick.
                list = on.z_2.a;
            }
            // The handler gets the same subjects list the titles were built from, so every shown
            // title has an entry to match.
            DropdownFieldKt.DropdownField(null, title, list, this.topicLimitState.getValue().c, new ExamSelectHandler(this.context, this.snackbarHostState, this.topicLimitState, this.viewModel, this.subjects, this.scope), composer, 512, 1);
        } else {
            composer.D();
        }
    }
}
